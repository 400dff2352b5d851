package com.valnonix.mobilebankingkit.ui.dashboardv2.altavex;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.clickText;
import static com.valnonix.mobilebankingkit.start.LoggedInMember.settle;
import static com.valnonix.mobilebankingkit.start.LoggedInMember.showsText;
import static com.valnonix.mobilebankingkit.start.LoggedInMember.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;

import com.valnonix.mobilebankingkit.service.AccountService;
import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.dashboardv2.home.DashboardV2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import altavex.LocalAccount;
import stubs.backend.BackendServer;

/**
 * Choosing the favourite accounts widget's accounts, opened from that widget on the dashboard,
 * logged in as the seed member: every account starts chosen; unticking Bonus Saver and saving
 * keeps it off the widget.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouriteAccountsTest {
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
    public void untickedAccountIsSavedOffTheWidget() throws Exception {
        // The dashboard's favourite accounts widget opens the choice.
        DashboardV2Activity dashboard = Robolectric.buildActivity(DashboardV2Activity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mbk://dashboard"))).setup().get();
        dashboard.getAltaVexWidget().getRoot().performClick();
        Intent opened = LoggedInMember.nextStarted(FavouriteAccountListActivity.class);
        assertNotNull(opened);
        FavouriteAccountListActivity screen = Robolectric.buildActivity(FavouriteAccountListActivity.class, opened).setup().get();
        // The rows are a lazy list: they are composed when the list is measured, which a device
        // does on its next frame; here that frame's measure and layout pass is run by hand.
        settle(() -> framed(screen) && showsText(screen, "Bonus Saver"));
        assertTrue(texts(screen).toString(), clickText(screen, "Bonus Saver"));
        assertTrue(clickText(screen, "Save changes"));
        AccountService accounts = ServiceLocator.INSTANCE.createSessionManager();
        settle(() -> !accounts.loadAltaVex(accounts.getUserIdString()).isEmpty());
        boolean saverChosen = true;
        boolean everydayChosen = false;
        for (LocalAccount account : accounts.loadAltaVex(accounts.getUserIdString())) {
            if ("10001002".equals(account.getAccount())) saverChosen = account.isSelected();
            if ("10001001".equals(account.getAccount())) everydayChosen = account.isSelected();
        }
        assertFalse(saverChosen);
        assertTrue(everydayChosen);
    }

    /** Runs the measure and layout pass of [activity]'s Compose content, as a drawn frame does. */
    private static boolean framed(Activity activity) {
        View view = activity.getWindow().getDecorView();
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(view);
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof ViewRootForTest) ((ViewRootForTest) v).measureAndLayoutForTest();
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views.add(((ViewGroup) v).getChildAt(i));
            }
        }
        return true;
    }
}
