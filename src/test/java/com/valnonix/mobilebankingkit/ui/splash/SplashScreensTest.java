package com.valnonix.mobilebankingkit.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.start.ScreenWalker;
import com.valnonix.mobilebankingkit.ui.onboarding.app.AppOnboardingActivity;
import com.valnonix.mobilebankingkit.ui.splash.animated.SplashAnimationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.time.Duration;

import app.notification.IntegrityCheckStatus;
import app.ui.binding.AnimationBinding;
import app.state.AppEventStore;
import stubs.backend.BackendServer;

/** The animated splash and the rooted-device warning. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

    @Test
    public void aRootedVerdictShowsTheIntegrityWarningOverTheDashboardEachTime() throws Exception {
        // Screens of earlier runs in this process still collect the verdict, as the open screen of
        // the test above does: the warning must still show over the dashboard in front.
        BackendServer server = LoggedInMember.logIn();
        try {
            Application app = RuntimeEnvironment.getApplication();
            for (int run = 1; run <= 3; run++) {
                Activity dashboard = new ScreenWalker(new File("target/screens/splash"))
                        .walk(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), 2);
                shadowOf(app).clearNextStartedActivities();
                AppEventStore.INSTANCE.setIntegrityCheckStatus(IntegrityCheckStatus.ROOTED);
                Intent next = nextStarted(app);
                assertNotNull("run " + run + ": no warning over " + dashboard.getClass().getSimpleName(), next);
                assertEquals(DeviceIntegrityWarningActivity.class.getName(), next.getComponent().getClassName());
                new ScreenWalker(new File("target/screens/splash")).walk(next, 1);
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void theAnimatedSplashOpensOnboardingOnAFreshInstallWhenItsAnimationEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // SplashActivity opens it so (openSplashAnimation) on a device that isn't registered yet.
        SplashAnimationActivity splash = Robolectric.buildActivity(SplashAnimationActivity.class,
                new Intent(app, SplashAnimationActivity.class)).setup().get();
        LottieAnimationView animation = AnimationBinding.bind(
                ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0)).animationView;
        long end = System.currentTimeMillis() + 10_000;
        while (animation.getComposition() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertNotNull("the splash animation did not load", animation.getComposition());
        shadowOf(app).clearNextStartedActivities();
        // The animation runs to its end, as its animator reports it to the screen's listener.
        ((LottieDrawable) animation.getDrawable()).endAnimation();
        Intent next = nextStarted(app);
        assertNotNull("no screen after the animation", next);
        assertEquals(AppOnboardingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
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
