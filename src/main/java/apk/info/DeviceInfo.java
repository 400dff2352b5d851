package apk.info;

import android.os.Build;

/**
 * The class for obtaining information about difference aspects
 * about the device the application is running on.
 */
public class DeviceInfo {
    /**
     * Returns the user-visible version string of the running OS, taken as is from Build.
     */
    public static String getRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsName() {
        return "Android";
    }

    /**
     * Return the string from float API level.
     *
     * @return the API level.
     */
    public static String getApiLevelString() {
        // SDK_INT is widened to float, so the text carries a decimal part: SDK_INT 29 gives
        // "29.0".
        return String.valueOf(getApiLevel());
    }

    /**
     * Getting current api level of OS.
     *
     * @return the API level.
     */
    public static float getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Return the architecture of the Android OS
     *
     * @return the architecture Android OS is running on
     */
    public static String getArch() {
        // Null if the "os.arch" property is not set.
        return System.getProperty("os.arch");
    }
}
