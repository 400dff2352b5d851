package com.valnonix.mobilebankingkit.ui.dashboard;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.customview.banneradvert.BannerAdvertView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import advert.BannerAdvert;
import stubs.backend.BackendServer;

/**
 * The logged-in dashboard (v1) against the backend stand-in: its home page greets the seed member
 * by name, and its banner shows the bank's campaigns, a tap opening the campaign's link.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private BackendServer server;

    @Before
    public void logIn() throws Exception {
        server = LoggedInMember.logIn();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void dashboardGreetsTheMember() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        settle(() -> dashboard.findViewById(R.id.Zd) != null
                && ((TextView) dashboard.findViewById(R.id.Zd)).getText().length() > 0);
        assertEquals("Alex", ((TextView) dashboard.findViewById(R.id.Zd)).getText().toString());
    }

    @Test
    public void bannerAdvertOpensItsCampaign() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        BannerAdvertView banner = dashboard.findViewById(R.id.bannerAdvert);
        settle(() -> banner.getCurrentAdvert() != null && !Boolean.TRUE.equals(banner.getCurrentAdvert().isDefault()));
        BannerAdvert shown = banner.getCurrentAdvert();
        assertNotNull(shown.getUrl());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        banner.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(shown.getUrl(), opened.getDataString());
    }
}
