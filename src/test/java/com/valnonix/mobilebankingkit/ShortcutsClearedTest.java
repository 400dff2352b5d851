package com.valnonix.mobilebankingkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.pm.ShortcutManagerCompat;

import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.ui.login.LoginActivity;
import com.valnonix.mobilebankingkit.ui.onboarding.app.AppOnboardingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.backend.BackendServer;

/** The launcher shortcuts that a PIN login publishes go when the member deregisters. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsClearedTest {
    private static final Duration FRAME = Duration.ofMillis(16);
    private BackendServer server;

    @Before
    public void registerThisDevice() throws Exception {
        server = BackendServer.start(8480);
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            ServiceLocator.INSTANCE.createUserService()
                    .login("2580", "Passw0rd!", "Test phone", "12345678", null).blockingGet();
            ServiceLocator.INSTANCE.createUserService().loginWithPin("2580").blockingGet();
        } finally {
            RxAndroidPlugins.reset();
        }
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void deregisteringClearsTheShortcutsThatTheLoginPublished() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Frames come with the clock, as on a device (see ScreenWalker).
        ShadowChoreographer.setPaused(true);
        // The login screen's auth router ends a PIN login (after its terms and device checks) with
        // onComplete, which starts the app's start-up work (StartupCoordinator.start).
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.onComplete();
        settle(() -> !ShortcutManagerCompat.getDynamicShortcuts(app).isEmpty());
        assertFalse(ShortcutManagerCompat.getDynamicShortcuts(app).isEmpty());

        DeregisterActivity deregister = Robolectric.buildActivity(DeregisterActivity.class).setup().get();
        deregister.findViewById(R.id.buttonB).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(FRAME);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(FRAME);

        assertTrue(ShortcutManagerCompat.getDynamicShortcuts(app).isEmpty());
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !AppOnboardingActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(AppOnboardingActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(ServiceLocator.INSTANCE.createUserService().isDeviceRegistered());
    }

    /**
     * Lets the clock, the main looper and the background work run, a frame at a time (the login
     * screen's progress animation never lets the looper go idle), until [done] or the time is up.
     */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(FRAME);
    }
}
