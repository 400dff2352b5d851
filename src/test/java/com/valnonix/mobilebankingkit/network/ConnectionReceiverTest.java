package com.valnonix.mobilebankingkit.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import app.state.AppEventStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The connectivity flag that BaseActivity and the toolbar show follows the default network. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionReceiverTest {

    @Test
    public void losingAndRegainingTheDefaultNetworkIsReported() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectionReceiver receiver = new ConnectionReceiver(context);
        receiver.register();

        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onLost(connectivity.getActiveNetwork());
        }
        assertFalse(AppEventStore.INSTANCE.getState().getValue().getHasNetworkConnection());

        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        assertTrue(AppEventStore.INSTANCE.getState().getValue().getHasNetworkConnection());
        receiver.unregister();
    }
}
