package apk.info;

import app.logging.Logger2;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

/**
 * Throttle manages values to compare with device id to restrict scan on a client machine based on throttle
 * percentage value.
 */
public class Throttle {
    /**
     * Throttle instance.
     */
    private static Throttle instance;

    /**
     * Stores throttle value.
     */
    private PrefsStore prefs;

    /**
     * Throttle value.
     */
    private int throttle = 10000;

    /**
     * Throttle hash value.
     */
    private int throttleHash;

    /**
     * Device hash, required for throttle calculation.
     */
    private final String deviceHash;

    /**
     * Whether throttling is bypassed through the debug.disableThrottling system property.
     */
    private static final boolean disableThrottling;

    static {
        boolean disabled;
        try {
            // SystemProperties is not public API, so it is reached by reflection; any failure
            // leaves throttling enabled.
            String value = (String) Class.forName("android.os.SystemProperties")
                    .getDeclaredMethod("get", String.class)
                    .invoke(null, "debug.disableThrottling");
            Logger2.info("Get throttle %s value %s ", "debug.disableThrottling", value);
            // Boolean.valueOf is true only for "true", ignoring case; a null or unset property
            // gives false.
            disabled = Boolean.valueOf(value);
        } catch (RuntimeException e) {
            Log.e("disableThrottling", "Get throttle flag failed with runtime exception.", e);
            disabled = false;
        } catch (Exception e) {
            Log.e("disableThrottling", "Get throttle flag failed", e);
            disabled = false;
        }
        disableThrottling = disabled;
        Logger2.info("IS_DISABLE_THROTTLE: " + disableThrottling);
    }

    /**
     * Creates the throttle object.
     *
     * @param context Current application context.
     */
    private Throttle(Context context) {
        // deviceHash must be set before computeHash runs, because the hash reads it. prefs must be
        // set before readStoredThrottle.
        String id = DeviceIdProvider.getDeviceId(context);
        // The first 40 characters are the SHA-1 hex or random part of the 72-character id.
        deviceHash = id.substring(0, 40);
        prefs = PrefsStore.getInstance(context);
        throttleHash = computeHash(readStoredThrottle());
        Logger2.info("Current throttleHash: " + throttleHash);
    }

    /**
     * Reading throttle value from local store.
     *
     * @return {@link Integer} the throttle value.
     */
    private int readStoredThrottle() {
        // If the stored text does not parse as an int, the current field value is kept, which is
        // 10000 at first.
        String throttleString = prefs.getString("throttling_pref_key", "10000");
        try {
            throttle = Integer.valueOf(throttleString).intValue();
        } catch (Exception e) {
            // Intentional ignored exception
        }
        return throttle;
    }

    /**
     * Performs hash.
     *
     * @param currentThrottle throttle value used as the modulus
     * @return hash of the device id modulo the throttle value
     */
    private int computeHash(int currentThrottle) {
        throttle = currentThrottle;
        String hash = deviceHash;
        if (TextUtils.isEmpty(hash)) {
            // Without a device hash, the current epoch second modulo throttle is used instead.
            return (int) ((System.currentTimeMillis() / 1000L) % throttle);
        }
        hash = hash.toLowerCase(Locale.US);
        int result = 0;
        int ratio = 1;
        // Characters are read as hex digits, with the first one least significant. With throttle
        // 10000, "1a" gives 1 + 10*16 = 161.
        for (int i = 0; i < hash.length(); ++i) {
            int c = hash.charAt(i);
            if (c == '-') {
                continue;
            } else if (c >= '0' && c <= '9') {
                c -= 48; // 0 => 0 ; 9 => 9
            } else {
                c -= 'a' - 10; // a => 10 ; f => 15
            }
            result = (result + ratio * c) % throttle;
            // Reducing ratio modulo throttle keeps the products below int overflow.
            ratio = (ratio << 4) % throttle;
        }
        Logger2.debug("device id after mod: " + result);
        return result;
    }

    /**
     * Method for getting 'ourselves'.
     *
     * @param context Current application context.
     * @return instance of a Throttle.
     */
    public synchronized static Throttle getInstance(Context context) {
        if (instance == null) {
            instance = new Throttle(context);
        }
        return instance;
    }

    /**
     * Code to know whether the throttling needs to be bypassed or not.
     *
     * @return True if the debug properties is set
     */
    public static boolean isThrottleDisabled() {
        return disableThrottling;
    }

    /**
     * Getter of the throttle hash.
     *
     * @return {@link Integer} the throttle hash value.
     */
    public int getThrottleHash() {
        return throttleHash;
    }

    /**
     * Sets a throttle value.
     *
     * @param throttleStringValue new throttle value.
     */
    public void setThrottle(int throttleStringValue) {
        // An unchanged value skips both the preference write and the rehash.
        if (throttle == throttleStringValue) {
            return;
        }
        throttle = throttleStringValue;
        // The new value is persisted before the hash is recomputed, so it survives a restart.
        prefs.putString("throttling_pref_key", String.valueOf(throttle));
        throttleHash = computeHash(throttle);
    }
}
