package com.valnonix.mobilebankingkit.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.start.ScreenWalker;
import com.valnonix.mobilebankingkit.ui.dashboardv2.home.DashboardV2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;

import java.io.File;
import java.util.concurrent.Callable;

import app.data.FeatureToggles;
import app.deeplink.DeepLinkParser;
import app.util.IntentUtils;
import stubs.backend.BackendServer;

/**
 * Rate the app: on the dashboard's launch that config.xml lists for a review (the fifth), the
 * dashboard (v1, as mbk://dashboard opens it with dashboard v2 switched off; v2 with the shipped
 * config) opens its drawer with the review prompt; rating opens the store's page, dismissing puts
 * the prompt away and lowers the "prompt showing" flag.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewPromptTest {
    private BackendServer server;

    @Before
    public void reviewDue() throws Exception {
        server = LoggedInMember.logIn();
    }

    @After
    public void stopBackend() {
        FeatureToggles.getInstance().setSmallLayout(false);
        FeatureToggles.getInstance().setDebugEnabled(false);
        server.stop();
    }

    @Test
    @Config(shadows = V1Dashboard.class)
    public void ratingOpensTheStorePage() throws Exception {
        View prompt = shownPrompt(ReviewPromptTest::v1Dashboard);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        prompt.findViewById(R.id.iconButtonTextButton).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().startsWith("market://details?id="));
        assertNull(prompt.getParent());
    }

    @Test
    @Config(shadows = V1Dashboard.class)
    public void dismissingPutsThePromptAway() throws Exception {
        View prompt = shownPrompt(ReviewPromptTest::v1Dashboard);
        prompt.findViewById(R.id.iconButtonTextMessage).performClick();
        assertNull(prompt.getParent());
        assertFalse(FeatureToggles.getInstance().isDebugEnabled());
    }

    /** Dashboard v2, as the member opens mbk://dashboard logged in, five times; its PNGs in target/screens/review. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dashboardV2ShowsThePromptOnItsFifthLaunch() throws Exception {
        shownPrompt(() -> {
            Activity dashboard = new ScreenWalker(new File("target/screens/review")).walk(LoggedInMember.viewLink("mbk://dashboard"), 2);
            assertEquals(DashboardV2Activity.class, dashboard.getClass());
            return dashboard;
        });
    }

    private static Activity v1Dashboard() {
        return Robolectric.buildActivity(DashboardActivity.class, IntentUtils.intentForDeepLink(
                RuntimeEnvironment.getApplication(), DeepLinkParser.INSTANCE.resolve("mbk://dashboard"))).setup().get();
    }

    private static View shownPrompt(Callable<Activity> launch) throws Exception {
        Activity dashboard = null;
        for (int count = 1; count <= 5; count++) {
            if (dashboard != null) {
                assertEquals(View.GONE, dashboard.findViewById(R.id.reviewPrompt).getVisibility());
            }
            dashboard = launch.call();
        }
        View prompt = dashboard.findViewById(R.id.reviewPrompt);
        assertTrue("the drawer is open", ((DrawerLayout) prompt.getParent().getParent()).isDrawerOpen(GravityCompat.START));
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals(dashboard.getString(R.string.review_prompt_title, dashboard.getString(R.string.app_name)),
                ((TextView) prompt.findViewById(R.id.iconButtonTextTitle)).getText().toString());
        return prompt;
    }

    /** Dashboard v2 switched off in config.xml, so that mbk://dashboard opens dashboard v1. */
    @Implements(Resources.class)
    public static class V1Dashboard extends ShadowResources {
        @RealObject private Resources real;

        @Implementation
        protected boolean getBoolean(int id) {
            return id != R.bool.config_dashboard_v2_enabled && reflector(DashboardTest.V1Dashboard.Direct.class, real).getBoolean(id);
        }
    }
}
