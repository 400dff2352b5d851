package com.valnonix.mobilebankingkit.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;


import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.state.AppEventStore;
import app.state.IntroCardStore;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;
import wallet.SamsungWalletSupport;

/**
 * The workers that a PIN login enqueues (StartupCoordinator.start), each doing its call against the
 * backend stand-in, on a Samsung phone of a registered member.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkersTest {
    private static final Duration FRAME = Duration.ofMillis(16);
    private BackendServer server;
    private static TestDriver workDriver;

    @Before
    public void registerThisDevice() throws Exception {
        server = BackendServer.start(8480);
        ShadowBuild.setModel("SM-S918B");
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
    public void aPinLoginRunsTheBackgroundWorkersAgainstTheBackend() throws Exception {
        // Frames come with the clock, as on a device (see ScreenWalker).
        ShadowChoreographer.setPaused(true);
        // WorkManager as on a device with a network: each enqueued worker's constraints are met.
        WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        workDriver = WorkManagerTestInitHelper.getTestDriver(ApplicationProvider.getApplicationContext());
        // The login screen's auth router ends a PIN login (after its terms and device checks) with
        // onComplete, which starts the app's start-up work (StartupCoordinator.start).
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.onComplete();
        String deviceId = ServiceLocator.INSTANCE.createAuthService().getDeviceId();

        // UpdateDeviceTokenWorker: the device's push token (from Play services) reaches Device/ChangeNotificationId,
        // and the app keeps it once the bank has it.
        settle(() -> StoreProbe.deviceField(server, deviceId, "NotificationId") != null
                && ServiceLocator.INSTANCE.createUserService().getAccessToken() != null);
        assertNotNull("no push token reached the bank", StoreProbe.deviceField(server, deviceId, "NotificationId"));
        assertEquals(ServiceLocator.INSTANCE.createUserService().getAccessToken(),
                StoreProbe.deviceField(server, deviceId, "NotificationId"));
        // FetchEngagePrineLioWorker: the intro cards are kept for the dashboard.
        settle(() -> !IntroCardStore.INSTANCE.getPrineLio().getReplayCache().isEmpty());
        assertEquals("Welcome to mobile banking",
                IntroCardStore.INSTANCE.getPrineLio().getReplayCache().get(0).get(0).getTitle());
        // PayToNotificationWorker: the agreement that waits on the member (AGR-1002) is noted.
        settle(() -> !AppEventStore.INSTANCE.getState().getValue().getPayToNotifications().isEmpty());
        assertEquals("AGR-1002", AppEventStore.INSTANCE.getState().getValue().getPayToNotifications().get(0).getId());
        // SupportSamsungWalletWorker: the wallet vendor finds this model supported.
        settle(SamsungWalletSupport.INSTANCE::isAvailable);
        assertTrue(SamsungWalletSupport.INSTANCE.isAvailable());
        // EngageRegisterDeviceWorker runs too, but ends at its Play Integrity token request: this
        // device has no Play Store (README, stand-ins).
    }

    /**
     * Lets the clock, the main looper and the background work run, a frame at a time (the login
     * screen's progress animation never lets the looper go idle), until [done] or the time is up.
     */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                for (WorkInfo work : WorkManager.getInstance(ApplicationProvider.getApplicationContext())
                        .getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()) {
                    workDriver.setAllConstraintsMet(work.getId());
                }
            } catch (java.util.concurrent.ExecutionException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(FRAME);
    }
}
