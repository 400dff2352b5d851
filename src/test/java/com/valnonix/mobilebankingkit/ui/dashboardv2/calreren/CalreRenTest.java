package com.valnonix.mobilebankingkit.ui.dashboardv2.calreren;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.clickText;
import static com.valnonix.mobilebankingkit.start.LoggedInMember.nextStarted;
import static com.valnonix.mobilebankingkit.start.LoggedInMember.settle;
import static com.valnonix.mobilebankingkit.start.LoggedInMember.showsText;
import static com.valnonix.mobilebankingkit.start.LoggedInMember.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.customview.dashboard.CalreRenTracker;
import com.valnonix.mobilebankingkit.ui.dashboardv2.calreren.confirmation.CalreRenConfirmAndSaveActivity;
import com.valnonix.mobilebankingkit.ui.dashboardv2.calreren.onboarding.CalreRenOnboardingActivity;
import com.valnonix.mobilebankingkit.ui.dashboardv2.calreren.setup.CalreRenSetupActivity;
import com.valnonix.mobilebankingkit.ui.dashboardv2.home.DashboardV2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.LocalDateTime;

import app.settings.PaymentFrequency;
import stubs.backend.BackendServer;

/**
 * Setting up the payday countdown, logged in as the seed member: the onboarding page leads to the
 * set-up form, and confirming a payday saves the countdown and reloads the dashboard's widgets.
 */
@RunWith(RobolectricTestRunner.class)
public class CalreRenTest {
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
    public void confirmedPaydayIsSavedForTheDashboard() throws Exception {
        CalreRenOnboardingActivity onboarding = Robolectric.buildActivity(CalreRenOnboardingActivity.class).setup().get();
        String start = onboarding.getString(R.string.calreRenOnboardingButtonText);
        settle(() -> showsText(onboarding, start));
        assertTrue(texts(onboarding).toString(), clickText(onboarding, start));
        assertNotNull(nextStarted(CalreRenSetupActivity.class));

        // The set-up form hands its choice on to the confirmation screen.
        LocalDateTime payday = LocalDateTime.now().plusDays(5).withHour(0).withMinute(0).withSecond(0).withNano(0);
        CalreRenTracker chosen = new CalreRenTracker(false, payday, PaymentFrequency.FORTNIGHTLY);
        CalreRenConfirmAndSaveActivity confirm = Robolectric.buildActivity(CalreRenConfirmAndSaveActivity.class,
                new Intent().putExtra("calreRenTracker", chosen)).setup().get();
        String save = confirm.getString(R.string.payday_countdown_confirm_save);
        settle(() -> showsText(confirm, save));
        assertTrue(texts(confirm).toString(), clickText(confirm, save));

        CalreRenTracker saved = ServiceLocator.INSTANCE.createUserService().getCalreRenTracker();
        assertTrue(saved.isSet());
        assertEquals(payday, saved.getNextPayDate());
        assertEquals(PaymentFrequency.FORTNIGHTLY, saved.getPayFrequency());
        Intent dashboard = nextStarted(DashboardV2Activity.class);
        assertNotNull(dashboard);
        assertTrue(dashboard.getBooleanExtra("reloadDashboardWidgets", false));
    }
}
