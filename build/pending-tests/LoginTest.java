package com.valnonix.mobilebankingkit.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.lifecycle.ViewModelProvider;

import com.valnonix.mobilebankingkit.service.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.backend.BackendServer;
import ui.login.LoginViewModel;

/** The PIN login screen of a registered device. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private BackendServer server;

    @Before
    public void registerThisDevice() throws Exception {
        server = BackendServer.start(8480);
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
    public void theLoginScreenPublishesTheLauncherShortcuts() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertFalse(ShortcutManagerCompat.getDynamicShortcuts(app).isEmpty());
        assertEquals(0, ShortcutManagerCompat.getDynamicShortcuts(app).get(0).getId().indexOf("mbk://"));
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
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
