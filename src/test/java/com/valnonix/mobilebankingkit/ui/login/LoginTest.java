package com.valnonix.mobilebankingkit.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.lifecycle.ViewModelProvider;

import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.ui.change.ChangeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;
import ui.login.LoginViewModel;

/** The PIN login screen of a registered device. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /** One display frame. */
    private static final Duration FRAME = Duration.ofMillis(16);
    private BackendServer server;

    @Before
    public void registerThisDevice() throws Exception {
        server = BackendServer.start(8480);
        // Frames come with the clock, as on a device: a running progress animation does not keep the
        // main looper busy for ever.
        ShadowChoreographer.setPaused(true);
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            ServiceLocator.INSTANCE.createUserService()
                    .login("2580", "Passw0rd!", "Test phone", "12345678", null).blockingGet();
        } finally {
            RxAndroidPlugins.reset();
        }
        ServiceLocator.INSTANCE.createUserService().resetLoginState();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void aWrongPinIsRefusedWithAToast() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginViewModel viewModel = new ViewModelProvider(login).get(LoginViewModel.class);
        viewModel.login("0000");
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid PIN.", ShadowToast.getTextOfLatestToast());
    }

    private static void settle(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(FRAME);
    }
}
