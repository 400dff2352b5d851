package com.valnonix.mobilebankingkit.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.valnonix.mobilebankingkit.ui.onboarding.app.AppOnboardingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import app.notification.IntegrityCheckStatus;
import app.state.AppEventStore;

/** The rooted-device warning. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreensTest {

    @Before
    public void pauseFrames() {
        // Frames come with the clock, as on a device.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void aRootedVerdictShowsTheIntegrityWarningOverTheOpenScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(AppOnboardingActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
        AppEventStore.INSTANCE.setIntegrityCheckStatus(IntegrityCheckStatus.ROOTED);
        Intent next = nextStarted(app);
        assertNotNull("no warning started", next);
        assertEquals(DeviceIntegrityWarningActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(DeviceIntegrityWarningActivity.class, next).setup();
    }

    /** Lets the main looper's clock run (frames, animations, background calls) until a screen starts, or ten seconds. */
    private static Intent nextStarted(Application app) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }
}
