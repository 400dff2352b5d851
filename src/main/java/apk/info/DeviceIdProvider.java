package apk.info;

import app.logging.Logger2;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The class for providing a persistent device identifier.
 */
public class DeviceIdProvider {

    /**
     * Stores parameter value.
     *
     * @param context The application context.
     * @param deviceId    The mobile device identifier.
     * @return {@code true} if saving was successful or
     * {@code false} otherwise.
     */
    private static boolean saveDeviceId(Context context, String deviceId) {
        // The result of commit is returned; getDeviceId ignores it, so an id that fails to save is
        // still returned and regenerated on the next call.
        return PrefsStore.getInstance(context).putString("SMC_DEVICEID",
                deviceId);
    }

    /**
     * Check if device id value is valid.
     *
     * @param deviceId Device id value.
     * @return True if correct.
     */
    private static boolean isValidId(String deviceId) {
        // Every generated id is 72 characters: 40 from the SHA-1 hex or random part, 8 marker
        // characters and 24 from the UUID.
        return (deviceId != null && deviceId.matches("[0-9a-zA-Z]{72}"));
    }

    /**
     * Gets device id.
     *
     * @param context The application context.
     * @return The device id or random string.
     */
    public static String getDeviceId(Context context) {
        PrefsStore pref = PrefsStore.getInstance(context);
        String deviceId = pref.getString("SMC_DEVICEID", null);
        // A stored value that is missing or malformed falls through and is replaced by a newly
        // computed id.
        if (isValidId(deviceId)) {
            Logger2.debug("Returned existing device ID");
        } else {
            // Random suffix shared by all id variants below
            String uuidPortion = UUID.randomUUID().toString();
            // Strip non-alphanumerics and keep the last 24 characters
            uuidPortion = uuidPortion.replaceAll("[^0-9a-zA-Z]", "");
            // A UUID string is 36 characters; removing the 4 hyphens leaves 32, and dropping the
            // first 8 leaves 24.
            uuidPortion = uuidPortion.substring(8);

            // The IMEI source is tried only when READ_PHONE_STATE is granted; otherwise the
            // Android ID is used next.
            if (PackageManager.PERMISSION_GRANTED ==
                context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)) {
                TelephonyManager telManager =
                        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telManager != null) {
                    String temp = null;
                    try {
                        temp = telManager.getDeviceId();
                    } catch (SecurityException e) {
                        Logger2.warn("TelephonyManager denied access to device ID");
                    }
                    if (TextUtils.isEmpty(temp)) {
                        Logger2.warn("TelephonyManager returned empty device ID");
                    } else {
                        String sha1 = FileUtils.sha1Hex(temp);
                        if (!TextUtils.isEmpty(sha1)) {
                            // The "00000000" part marks an id derived from the IMEI; the other
                            // branches use different 8-character parts.
                            deviceId = sha1 + "00000000"
                                + uuidPortion;
                        } else {
                            Logger2.warn("Computing SHA1 from IMEI returned empty");
                        }
                    }
                } else {
                    Logger2.warn("TelephonyManager is null");
                }
            } else {
                Logger2.warn("READ_PHONE_STATE permission not granted"
                    + " to get IMEI");
            }

            // If deviceId still holds a stale stored value, this check fails again and the next
            // source is tried.
            if (isValidId(deviceId)) {
                Logger2.debug("Returned computed device ID from IMEI");
                saveDeviceId(context, deviceId);
                return deviceId;
            }

            String temp = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(temp)) {
                Logger2.warn("Settings.Secure returned empty Android ID");
            } else {
                String sha1 = FileUtils.sha1Hex(temp);
                if (!TextUtils.isEmpty(sha1)) {
                    // The "11111111" part marks an id derived from the Android ID.
                    deviceId = sha1 + "11111111"
                        + uuidPortion;
                } else {
                    Logger2.warn("Computing SHA1 from Android ID " +
                            "returned empty");
                }
            }

            if (isValidId(deviceId)) {
                Logger2.debug("Returned computed device ID from"
                    + " Android ID");
                saveDeviceId(context, deviceId);
                return deviceId;
            }

            // Two UUIDs give 64 alphanumeric characters after stripping, enough for the 40 kept.
            temp = UUID.randomUUID().toString() + UUID.randomUUID().toString();
            temp = temp.replaceAll("[^0-9a-zA-Z]", "");
            temp = temp.substring(0, 40);
            deviceId = temp
                + "99999999" + uuidPortion;
            Logger2.debug("Returned randomly generated device ID"
                + " from UUID");
            saveDeviceId(context, deviceId);
        }
        return deviceId;
    }
}
