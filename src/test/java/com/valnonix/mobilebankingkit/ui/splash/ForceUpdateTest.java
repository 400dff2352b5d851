package com.valnonix.mobilebankingkit.ui.splash;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.valnonix.mobilebankingkit.start.ScreenWalker;
import com.valnonix.mobilebankingkit.ui.forceupdate.ForceUpdateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

/** The launch when the server says this app version may no longer be used. */
@RunWith(RobolectricTestRunner.class)
public class ForceUpdateTest {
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
    public void anObsoleteVersionLandsOnTheForceUpdateScreenWithTheServersMessage() throws Exception {
        server.store().setObsoleteAppVersions("10.10b2");
        Application app = RuntimeEnvironment.getApplication();
        Activity last = new ScreenWalker(null)
                .walk(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), 2);
        assertEquals(ForceUpdateActivity.class, last.getClass());
        assertEquals("This version of the app is no longer supported. Please update to continue.",
                last.getIntent().getStringExtra("forceUpdateMessage"));
    }
}
