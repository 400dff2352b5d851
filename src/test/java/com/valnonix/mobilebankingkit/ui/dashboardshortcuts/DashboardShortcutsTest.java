package com.valnonix.mobilebankingkit.ui.dashboardshortcuts;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.nextStarted;
import static com.valnonix.mobilebankingkit.start.LoggedInMember.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.dashboardv2.home.DashboardV2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.dashboard.DashboardShortcut;
import app.deeplink.DeepLinkParser;
import stubs.backend.BackendServer;

/**
 * Choosing the dashboard's shortcuts (mbk://settings/dashboardshortcuts), logged in as the seed
 * member: tapping a chosen shortcut takes it off the dashboard row, and leaving the screen keeps the
 * change and goes back to the dashboard to reload it.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardShortcutsTest {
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
    public void removedShortcutIsSavedAndTheDashboardReloads() throws Exception {
        String link = "mbk://settings/dashboardshortcuts";
        assertEquals(DashboardShortcutsActivity.class, DeepLinkParser.INSTANCE.resolve(link).getTargetClass());
        List<String> before = keys(ServiceLocator.INSTANCE.createUserService().getDashboardShortcuts());
        assertFalse(before.isEmpty());

        ActivityController<DashboardShortcutsActivity> controller = Robolectric.buildActivity(DashboardShortcutsActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        DashboardShortcutsActivity screen = controller.get();
        RecyclerView chosen = screen.findViewById(R.id.dashboardShortcutsNavigation).findViewById(R.id.recyclerListRecyclerView);
        settle(() -> chosen.getAdapter() != null && chosen.getAdapter().getItemCount() > 0);
        chosen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        chosen.layout(0, 0, 1080, 400);
        chosen.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_content_layout).performClick();
        // Leaving the screen saves the choice.
        screen.getOnBackPressedDispatcher().onBackPressed();
        controller.pause().stop().destroy();

        List<String> after = keys(ServiceLocator.INSTANCE.createUserService().getDashboardShortcuts());
        assertFalse(after.contains(before.get(0)));
        assertTrue(after.containsAll(before.subList(1, before.size())));
        Intent dashboard = nextStarted(DashboardV2Activity.class);
        assertNotNull(dashboard);
        assertTrue(dashboard.getBooleanExtra("reloadDashboardShortcut", false));
    }

    private static List<String> keys(List<DashboardShortcut> shortcuts) {
        List<String> keys = new ArrayList<>();
        for (DashboardShortcut shortcut : shortcuts) {
            if (!shortcut.getDeepLinkKey().isEmpty()) keys.add(shortcut.getDeepLinkKey());
        }
        return keys;
    }
}
