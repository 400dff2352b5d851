package com.valnonix.mobilebankingkit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.valnonix.mobilebankingkit.start.ScreenWalker;
import com.valnonix.mobilebankingkit.ui.onboarding.app.AppOnboardingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

/** Launching the app through the manifest's launcher intent. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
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
    public void freshInstallLandsOnOnboarding() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity last = new ScreenWalker(null)
                .walk(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), 3);
        assertEquals(AppOnboardingActivity.class, last.getClass());
    }
}
