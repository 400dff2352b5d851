package com.valnonix.mobilebankingkit.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.start.LoggedInMember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.FeatureToggles;
import app.security.prefs.SecurePreferences;
import stubs.backend.BackendServer;

/**
 * Rate the app: when the stored launch count is one that config.xml lists for a review (5), the
 * dashboard opens its drawer with the review prompt; rating opens the store's page, dismissing
 * puts the prompt away and lowers the "prompt showing" flag.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewPromptTest {
    private BackendServer server;

    @Before
    public void reviewDue() throws Exception {
        server = LoggedInMember.logIn();
        // As earlier launches left it; nothing in the program counts launches or sets smallLayout.
        SecurePreferences.Companion.getInstance().putInt(SecurePreferences.PrefKey.APP_REVIEW_LAUNCH_COUNT, 5);
        FeatureToggles.getInstance().setSmallLayout(true);
    }

    @After
    public void stopBackend() {
        FeatureToggles.getInstance().setSmallLayout(false);
        FeatureToggles.getInstance().setDebugEnabled(false);
        server.stop();
    }

    @Test
    public void ratingOpensTheStorePage() throws Exception {
        View prompt = shownPrompt();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        prompt.findViewById(R.id.iconButtonTextButton).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().startsWith("market://details?id="));
        assertNull(prompt.getParent());
    }

    @Test
    public void dismissingPutsThePromptAway() throws Exception {
        View prompt = shownPrompt();
        prompt.findViewById(R.id.iconButtonTextMessage).performClick();
        assertNull(prompt.getParent());
        assertFalse(FeatureToggles.getInstance().isDebugEnabled());
    }

    private static View shownPrompt() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        View prompt = dashboard.findViewById(R.id.reviewPrompt);
        assertTrue("the drawer is open", ((DrawerLayout) prompt.getParent().getParent()).isDrawerOpen(GravityCompat.START));
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals(dashboard.getString(R.string.review_prompt_title, dashboard.getString(R.string.app_name)),
                ((TextView) prompt.findViewById(R.id.iconButtonTextTitle)).getText().toString());
        return prompt;
    }
}
