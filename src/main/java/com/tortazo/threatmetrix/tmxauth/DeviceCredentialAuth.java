package com.tortazo.threatmetrix.tmxauth;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import com.tortazo.threatmetrix.TMXStrongAuth;

/**
 * We use this class to authenticate the end-user of the app
 * (or more precisely, to verify someone who holds their screen lock credentials
 * is actually the device owner) using their secret PIN code or pattern.
 * <p>This class uses Android's KeyguardManager to create the intent for the appropriate system activity.
 */

public class DeviceCredentialAuth {
    private static final String logTag = Logger.getTag(DeviceCredentialAuth.class);

    private DeviceCredentialAuth() {
        // prevent instantiation of this class
    }

    /**
     * Invokes the KeyguardManager
     * @param context - the current Android Context
     * @param title - (optional) string containing title of confirm credentials screen
     * @param description - (optional) string containing description displayed on confirm credentials screen
     * @param callback - this must not be null
     * @return the outcome of this call
     */
    public static TMXStrongAuth.AuthenticationStatus authenticateDeviceCredential(Context context, String title,
                                                                    String description, TMXStrongAuth.StrongAuthCallback callback){
        if (callback == null){
            Logger.Debug.d(logTag, StringDecoder.decodeWithThreeKeys("",
                    (char) (FirstKeySource.value() ^ 0x1a884ce3),
                    (char) (SecondKeySource.value() ^ 0x9ebb5344),
                    (char) (ThirdKeySource.value() ^ 0x52d6be9c)));
            return TMXStrongAuth.AuthenticationStatus.TMX_STRONG_AUTH_NOT_POSSIBLE;
        }

        KeyguardManager keyGuard = null;
        Object service = context.getSystemService(StringDecoder.decodeWithThreeKeys("",
                (char) (FirstKeySource.value() ^ 0x1a884c02),
                (char) (ThirdKeySource.value() ^ 0x52d6bee1),
                (char) (SecondKeySource.value() ^ 0x9ebb53a0)));

        if (service instanceof KeyguardManager) {
            keyGuard = (KeyguardManager) service;
        }

        if (keyGuard == null){
            Logger.Debug.d(logTag, StringDecoder.decodeWithTwoKeys("",
                    (char) (FirstKeySource.value() ^ 0x1a884c31),
                    (char) (ThirdKeySource.value() ^ 0x52d6be98)));
            return TMXStrongAuth.AuthenticationStatus.TMX_STRONG_AUTH_NOT_POSSIBLE;
        }

        Intent intent = keyGuard.createConfirmDeviceCredentialIntent(title, description);
        if (intent == null){
            Logger.Debug.d(logTag, StringDecoder.decodeWithThreeKeys("",
                    (char) (FirstKeySource.value() ^ 0x1a884c4f),
                    (char) (SecondKeySource.value() ^ 0x9ebb530d),
                    (char) (SecondKeySource.value() ^ 0x9ebb53a7)));
            return TMXStrongAuth.AuthenticationStatus.TMX_STRONG_AUTH_NOT_POSSIBLE;
        }

        // Act on the result of the call
        int status = 0;
        try {
            status = callback.callIntent(intent);
        }catch (Throwable t) {
            Logger.e(logTag, StringDecoder.decodeWithTwoKeys("",
                    (char) (FirstKeySource.value() ^ 0x1a884c40),
                    (char) (SecondKeySource.value() ^ 0x9ebb53a6)) + t.toString());
            // filler check; only touches the counter fields
            if (((seed * (offset + seed)) % modulus) != 0) {
                seed = 9;
                offset = 20; }
            return TMXStrongAuth.AuthenticationStatus.TMX_STRONG_AUTH_FAILED;
        }

        if (status == Activity.RESULT_OK) { // "RESULT_OK"
            return TMXStrongAuth.AuthenticationStatus.TMX_STRONG_AUTH_OK;
        } else if(status == Activity.RESULT_CANCELED) { //"RESULT_CANCELED"
            Logger.Debug.d(logTag, StringDecoder.decodeWithThreeKeys("",
                    (char) (FourthKeySource.value() ^ 0x336259fd),
                    (char) (FirstKeySource.value() ^ 0x1a884c33),
                    (char) (FirstKeySource.value() ^ 0x1a884c96)));
            return TMXStrongAuth.AuthenticationStatus.TMX_STRONG_AUTH_CANCELLED;
        } else {    // Credential not verified
            Logger.Debug.d(logTag, StringDecoder.decodeWithTwoKeys("",
                    (char) (FourthKeySource.value() ^ 0x33625914),
                    (char) (FourthKeySource.value() ^ 0x336259f7)) + status);
            return TMXStrongAuth.AuthenticationStatus.TMX_STRONG_AUTH_FAILED;
        }
    }

    public static int seed = 70;
    public static int offset = 1;
    public static int modulus = 2;
    static {
        // filler check; only touches the counter fields
        if (((seed * (offset + seed)) % modulus) != 0) {
            seed = 26;
            offset = getDefaultCode(); }
    }

    public static int getDefaultCode() {
        return 74;
    }

}
