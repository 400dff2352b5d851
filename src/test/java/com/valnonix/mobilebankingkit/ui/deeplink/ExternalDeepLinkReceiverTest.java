package com.valnonix.mobilebankingkit.ui.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.service.UserService;
import com.valnonix.mobilebankingkit.ui.change.ChangeActivity;
import com.valnonix.mobilebankingkit.ui.registration.RegistrationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.deeplink.DeepLinkParser;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.backend.BackendServer;

/** An mbk:// link (app shortcut, external link) opened through the receiver screen. */
@RunWith(RobolectricTestRunner.class)
public class ExternalDeepLinkReceiverTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(8480);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void aLoggedInMemberIsTakenToTheLinkedScreen() {
        UserService users = ServiceLocator.INSTANCE.createUserService();
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            users.login("2580", "Passw0rd!", "Test phone", "12345678", null).blockingGet();
            users.loginWithPin("2580").blockingGet();
        } finally {
            RxAndroidPlugins.reset();
        }
        ExternalDeepLinkReceiverActivity receiver = open("mbk://settings/changeapppin");
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChangeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(receiver.isFinishing());
    }

    @Test
    public void anUnregisteredDeviceIsSentToRegistrationFirst() {
        open("mbk://settings/changeapppin");
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
    }

    private static ExternalDeepLinkReceiverActivity open(String link) {
        Intent intent = DeepLinkParser.INSTANCE.createReceiverIntent(RuntimeEnvironment.getApplication(), link);
        ExternalDeepLinkReceiverActivity receiver =
                Robolectric.buildActivity(ExternalDeepLinkReceiverActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return receiver;
    }
}
