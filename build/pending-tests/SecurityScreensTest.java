package com.valnonix.mobilebankingkit.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.valnonix.mobilebankingkit.CredentialsActivity;
import com.valnonix.mobilebankingkit.DeregisterActivity;
import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.service.UserService;
import com.valnonix.mobilebankingkit.model.vip.VipCredential;
import com.valnonix.mobilebankingkit.ui.onboarding.app.AppOnboardingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import stubs.backend.BackendServer;

/** Security screens of a registered, logged-in member against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SecurityScreensTest {
    private BackendServer server;

    @Before
    public void registerAndLogIn() throws Exception {
        server = BackendServer.start(8480);
        UserService users = ServiceLocator.INSTANCE.createUserService();
        // The services hand results to the main thread; here the setup waits for them instead.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            users.login("2580", "Passw0rd!", "Test phone", "12345678", null).blockingGet();
            users.loginWithPin("2580").blockingGet();
        } finally {
            RxAndroidPlugins.reset();
        }
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void credentialsListsTheMembersDevices() throws Exception {
        CredentialsActivity screen = Robolectric.buildActivity(CredentialsActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        settle(() -> list.getAdapter().getCount() > 0);
        VipCredential first = (VipCredential) list.getAdapter().getItem(0);
        assertEquals("Alex's phone", first.getCredentialFriendlyName());
    }

    @Test
    public void forgotPinDeregistersThisDeviceAndReturnsToOnboarding() throws Exception {
        DeregisterActivity screen = Robolectric.buildActivity(DeregisterActivity.class).setup().get();
        screen.findViewById(app.R.id.buttonB).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ServiceLocator.INSTANCE.createUserService().isDeviceRegistered());
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AppOnboardingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    private static void settle(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
