package stubs.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for Google Play services' instance-ID service (the host here, Robolectric, has no Play
 * services): the part of the device that hands an app its push token. It answers the token
 * requests that Firebase Messaging broadcasts to Play services (action
 * com.google.iid.TOKEN_REQUEST, as it does to a Play services older than {@link #VERSION_CODE}
 * allows for its messenger service): the reply goes to the request's messenger as a REGISTRATION
 * intent whose registration_id is the request's id followed by the token. The device makes one
 * token per sender at its first request and hands it out again after. The host installs the Play
 * services package (allowed to send push messages) and this receiver before the app starts.
 */
public final class PlayServicesInstanceId extends BroadcastReceiver {
    public static final String PACKAGE = "com.google.android.gms";
    /** The version of the Play services package that the host installs. */
    public static final int VERSION_CODE = 11_900_000;
    private static final Map<String, String> TOKENS = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Registers the service's receiver with [context], as Play services' own stands on a device. */
    public static void install(Context context) {
        context.registerReceiver(new PlayServicesInstanceId(), new IntentFilter("com.google.iid.TOKEN_REQUEST"), Context.RECEIVER_EXPORTED);
    }

    @Override
    public void onReceive(Context context, Intent request) {
        String token;
        synchronized (TOKENS) {
            token = TOKENS.computeIfAbsent(String.valueOf(request.getStringExtra("sender")), sender -> {
                byte[] bytes = new byte[32];
                RANDOM.nextBytes(bytes);
                return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            });
        }
        Message reply = Message.obtain();
        reply.obj = new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", request.getStringExtra("kid") + token);
        try {
            ((Messenger) request.getParcelableExtra("google.messenger")).send(reply);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }
}
