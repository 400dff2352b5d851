package com.valnonix.mobilebankingkit.ui.dashboardv2.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.accounts.MemberAccountsActivity;
import com.valnonix.mobilebankingkit.ui.dashboardwallpaper.DashboardWallpaperActivity;
import com.valnonix.mobilebankingkit.ui.login.LoginActivity;
import com.valnonix.mobilebankingkit.ui.registration.RegistrationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.deeplink.DeepLinkParser;
import stubs.backend.BackendServer;
import ui.login.LoginViewModel;

/**
 * The logged-in dashboard against the backend stand-in: after registering and logging in as the
 * seed member, mbk://dashboard opens dashboard v2, which lists the member's accounts and counts their
 * unread messages, and the side menu opens the accounts overview.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardV2Test {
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
    public void dashboardLinkShowsTheMembersAccounts() throws Exception {
        assertEquals(DashboardV2Activity.class, DeepLinkParser.INSTANCE.resolve("mbk://dashboard").getTargetClass());
        DashboardV2Activity dashboard = Robolectric.buildActivity(DashboardV2Activity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mbk://dashboard"))).setup().get();
        RecyclerView accounts = dashboard.getAccountWidget().accountListView;
        settle(() -> accounts.getAdapter().getItemCount() > 0);

        // The seed member holds seven accounts; the net position is what the code summed from them.
        assertEquals(7, accounts.getAdapter().getItemCount());
        assertTrue(dashboard.getNetPositionWidget().label3.getText().length() > 0);
        // The header's secure-mail badge shows how many of the member's messages are unread.
        TextView unread = dashboard.getBaseViewBinding().fourthTitle;
        settle(() -> unread.getVisibility() == View.VISIBLE);
        assertTrue("unread: " + unread.getText(), Integer.parseInt(unread.getText().toString()) > 0);
    }

    @Test
    public void sideMenuOpensTheAccountsOverview() throws Exception {
        DashboardV2Activity dashboard = Robolectric.buildActivity(DashboardV2Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView menu = dashboard.findViewById(R.id.drawerFirstList);
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 1920);

        // The first entry of the side menu is Accounts.
        menu.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        while (started != null && !MemberAccountsActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(MemberAccountsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void sideMenuSettingsListsItsEntriesAndOneOpens() throws Exception {
        DashboardV2Activity dashboard = Robolectric.buildActivity(DashboardV2Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tapRow(dashboard.findViewById(R.id.drawerFirstList), "Settings");
        tapRow(dashboard.findViewById(R.id.drawerSecondList), "Wallpaper");
        assertNotNull(LoggedInMember.nextStarted(DashboardWallpaperActivity.class));
    }

    /** Taps the row of [menu] that shows [label], as a finger does. */
    private static void tapRow(RecyclerView menu, String label) {
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 4000);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (shows(menu.getChildAt(i), label)) {
                menu.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("the menu lists " + label);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Runs the main looper while background calls finish, until [done] or ten seconds. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
