package com.valnonix.mobilebankingkit.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.ListenableWorker;
import androidx.work.testing.TestListenableWorkerBuilder;

import com.google.common.util.concurrent.ListenableFuture;
import com.valnonix.mobilebankingkit.BankingApplication;
import com.valnonix.mobilebankingkit.service.ServiceLocator;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.state.AppEventStore;
import app.notification.IntegrityCheckStatus;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;

/**
 * The Engage device registration worker of a logged-in member on a device that gets no Play
 * Integrity token (no Play Store here): it ends without registering the device with Engage and
 * without marking the device rooted, so it runs again on a later start.
 */
@RunWith(RobolectricTestRunner.class)
public class EngageRegisterDeviceWorkerTest {
    private BackendServer server;

    @Before
    public void logIn() throws Exception {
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
    public void withoutAnIntegrityTokenTheDeviceIsNotRegistered() throws Exception {
        ListenableFuture<ListenableWorker.Result> run = TestListenableWorkerBuilder
                .from(ApplicationProvider.getApplicationContext(), EngageRegisterDeviceWorker.class)
                .build().startWork();
        long end = System.currentTimeMillis() + 20_000;
        while (!run.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(20);
        }

        assertTrue("the worker ended", run.isDone());
        assertEquals(0, StoreProbe.count(server, "EngageDevices"));
        assertNull(BankingApplication.getInstance().getPreferences().getString("engageDeviceInfo", null));
        assertNotEquals(IntegrityCheckStatus.ROOTED, AppEventStore.INSTANCE.getState().getValue().getIntegrityCheckStatus());
    }
}
