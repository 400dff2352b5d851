package com.valnonix.mobilebankingkit.ui.dashboard;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.accounts.MemberAccountsActivity;
import com.valnonix.mobilebankingkit.ui.authenticatedwebview.standard.StandardAuthWebViewActivity;
import com.valnonix.mobilebankingkit.ui.customview.banneradvert.BannerAdvertView;
import com.valnonix.mobilebankingkit.utils.navigation.DrawerOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.ForType;

import advert.BannerAdvert;
import app.deeplink.DeepLinkParser;
import app.resources.ViewIds2;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;

/**
 * The logged-in dashboard (v1) against the backend stand-in: its home page greets the seed member
 * by name, its banner shows the bank's campaigns, a tap opening the campaign's link, and with
 * the new dashboard switched off its side menu (DashboardMenu) opens the chosen screen.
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
    public void anAlertWithoutALinkButtonShowsItsMessageWithOk() throws Exception {
        // The bank's maintenance alert, here with no button that opens a page.
        StoreProbe.setEntryField(server, "ParseAlerts", "objectId", "al1", "positiveButton", null);
        Robolectric.buildActivity(DashboardActivity.class).setup();
        settle(() -> maintenanceAlert() != null);
        AlertDialog alert = maintenanceAlert();
        assertNotNull(alert);
        assertEquals("OK", alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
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

    @Test
    @Config(shadows = V1Dashboard.class)
    public void theV1SideMenuOpensTheAccountsOverview() throws Exception {
        assertEquals(DashboardActivity.class, DeepLinkParser.INSTANCE.resolve("mbk://dashboard").getTargetClass());
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mbk://dashboard"))).setup();
        settle(() -> controller.get().findViewById(R.id.Zd) != null
                && ((TextView) controller.get().findViewById(R.id.Zd)).getText().length() > 0);
        // Back on the dashboard once its home page has loaded the profile, the header greets the member.
        ExpandableListView menu = v1Menu(controller.pause().resume());
        assertEquals("Hello, Alex", ((DrawerOption) menu.getExpandableListAdapter().getGroup(0)).getLabel());
        tap(menu, menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group(menu, R.string.menu_accounts))));
        assertNotNull(LoggedInMember.nextStarted(MemberAccountsActivity.class));
    }

    @Test
    @Config(shadows = V1Dashboard.class)
    public void theV1SideMenusStatementsOpenTheStatementsPage() throws Exception {
        ExpandableListView menu = v1Menu(Robolectric.buildActivity(DashboardActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mbk://dashboard"))).setup());
        int statements = group(menu, R.string.menu_statements);
        // The group has no screen of its own: a tap opens its entries, and the first opens its page.
        tap(menu, menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(statements)));
        assertTrue(menu.isGroupExpanded(statements));
        tap(menu, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(statements, 0)));
        assertNotNull(LoggedInMember.nextStarted(StandardAuthWebViewActivity.class));
    }

    private static ExpandableListView v1Menu(ActivityController<DashboardActivity> dashboard) throws Exception {
        ExpandableListView menu = dashboard.get().findViewById(ViewIds2.Fg);
        settle(() -> menu.getExpandableListAdapter() != null && menu.getExpandableListAdapter().getGroupCount() > 1);
        return menu;
    }

    private static int group(ExpandableListView menu, int label) {
        for (int i = 0; i < menu.getExpandableListAdapter().getGroupCount(); i++) {
            DrawerOption option = (DrawerOption) menu.getExpandableListAdapter().getGroup(i);
            if (menu.getContext().getString(label).equals(option.getLabel())) return i;
        }
        throw new AssertionError("the menu lists " + menu.getContext().getString(label));
    }

    /** The shown dialog with the maintenance alert's message, or null. */
    private static AlertDialog maintenanceAlert() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            if (dialog instanceof AlertDialog && message != null
                    && message.getText().toString().startsWith("Online banking will be unavailable")) return (AlertDialog) dialog;
        }
        return null;
    }

    /** Taps the menu's row at flat [position], as a finger does. */
    private static void tap(ExpandableListView menu, int position) {
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 4000);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        menu.performItemClick(menu.getChildAt(position - menu.getFirstVisiblePosition()), position, menu.getItemIdAtPosition(position));
    }

    /** Dashboard v1 with its legacy side menu: the v2 and new-dashboard switches of config.xml read off. */
    @Implements(Resources.class)
    public static class V1Dashboard extends ShadowResources {
        @RealObject private Resources real;

        @Implementation
        protected boolean getBoolean(int id) {
            if (id == R.bool.config_dashboard_v2_enabled || id == R.bool.config_new_dashboard_enabled) return false;
            return reflector(Direct.class, real).getBoolean(id);
        }

        @ForType(Resources.class)
        interface Direct {
            @org.robolectric.util.reflector.Direct
            boolean getBoolean(int id);
        }
    }
}
