package devicecheck;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * STAND-IN for the credential vendor's device-fingerprint SDK (not served here): a SHA-256 hex
 * digest of the device's identifiers (Android ID, build make and model, the app's package) and the
 * given key, so one device and key always give the same value.
 */
public class DeviceFingerprint {

    public String compute(Context context, String key) throws DeviceCheckException {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String source = key + "|" + androidId + "|" + Build.MANUFACTURER + "|" + Build.BRAND + "|"
                    + Build.MODEL + "|" + Build.DEVICE + "|" + Build.HARDWARE + "|" + context.getPackageName();
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | RuntimeException e) {
            throw new DeviceCheckException("Device fingerprint could not be computed", e);
        }
    }
}
