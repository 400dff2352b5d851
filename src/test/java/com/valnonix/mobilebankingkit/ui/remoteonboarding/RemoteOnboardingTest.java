package com.valnonix.mobilebankingkit.ui.remoteonboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.deeplink.ExternalDeepLinkReceiverActivity;
import com.valnonix.mobilebankingkit.ui.imt.eligibility.ImtEligibilityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.deeplink.DeepLinkParser;
import app.onboarding2.CardFeature;
import stubs.backend.BackendServer;

/** The feature onboarding page that mbk://pay/international opens before the IMT flow. */
@RunWith(RobolectricTestRunner.class)
public class RemoteOnboardingTest {
    private BackendServer server;
    private Application app;

    @Before
    public void logIn() throws Exception {
        server = LoggedInMember.logIn();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * No onboarding content is published for IMT (the Firestore collection is empty), so the page
     * hands on to the eligibility flow, and closes when that flow succeeds.
     */
    @Test
    public void withoutPublishedContentThePageHandsOnToTheImtFlow() throws Exception {
        Intent link = LoggedInMember.viewLink("mbk://pay/international");
        Robolectric.buildActivity(ExternalDeepLinkReceiverActivity.class, link).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RemoteOnboardingActivity.class.getName(), intent.getComponent().getClassName());

        RemoteOnboardingActivity page = Robolectric.buildActivity(RemoteOnboardingActivity.class, intent).setup().get();
        Intent[] next = new Intent[1];
        settle(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        assertEquals(ImtEligibilityActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(CardFeature.IMT.ordinal(), next[0].getIntExtra("remoteOnboardingOption", -1));

        assertFalse(page.isFinishing());
        shadowOf(page).receiveResult(next[0], Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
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
