package com.valnonix.mobilebankingkit.ui.dashboardv2.nonauth;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.service.BraraVioService;
import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.start.ScreenWalker;
import com.valnonix.mobilebankingkit.ui.customview.dashboardshortcuts.selected.DashboardShortcutsNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.dashboard.DashboardShortcut;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.backend.BackendServer;

/**
 * The dashboard before logging in, as the splash opens it for a registered device, against the
 * backend stand-in: once the member has turned quick balance on (and logged out), the quick-balance
 * shortcut is offered and shows the balance.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NonAuthDashboardTest {
    private BackendServer server;

    @Before
    public void logInOptInAndLogOut() throws Exception {
        server = LoggedInMember.logIn();
        BraraVioService braraVio = ServiceLocator.INSTANCE.createTransferService();
        braraVio.updateAccount("10001001", true);
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            braraVio.syncAccounts().blockingAwait();
            // Logging out as the screens do (BaseActivity.logout): the session ends and the device
            // stays registered; logout(true) is the deregistration path and forgets the device id.
            ServiceLocator.INSTANCE.createUserService().clearAllSessionData();
        } finally {
            RxAndroidPlugins.reset();
        }
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void quickBalanceIsOfferedBeforeLogin() throws Exception {
        assertFalse(ServiceLocator.INSTANCE.createUserService().isAuthenticated());
        // The member opens the app from the launcher: the splash lets the dashboard through the login guard.
        Application app = RuntimeEnvironment.getApplication();
        Activity last = new ScreenWalker(new File("target/screens/nonauth"))
                .walk(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), 2);
        assertEquals(NonAuthDashboardActivity.class, last.getClass());
        NonAuthDashboardActivity dashboard = (NonAuthDashboardActivity) last;
        DashboardShortcutsNavigationView shortcuts = dashboard.findViewById(R.id.shortcutsView);
        settle(() -> keys(shortcuts).contains("mbk://quickbalancereveal"));
        assertTrue(keys(shortcuts).contains("mbk://quickbalancereveal"));

        // Tapping it reveals the opted-in balance over the dashboard, still before login.
        RecyclerView row = shortcuts.findViewById(R.id.recyclerListRecyclerView);
        row.findViewHolderForAdapterPosition(keys(shortcuts).indexOf("mbk://quickbalancereveal"))
                .itemView.findViewById(R.id.headerItems).performClick();
        RecyclerView balances = dashboard.findViewById(R.id.braraVio).findViewById(R.id.rvList);
        settle(() -> balances.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.ll_from).getVisibility());
        assertEquals(1, balances.getAdapter().getItemCount());
    }

    private static List<String> keys(DashboardShortcutsNavigationView view) {
        List<String> keys = new ArrayList<>();
        try {
            for (DashboardShortcut shortcut : view.getDashboardShortcuts()) keys.add(shortcut.getDeepLinkKey());
        } catch (RuntimeException notYetSet) {
            // The row has no shortcuts until the first setShortcuts.
        }
        return keys;
    }
}
