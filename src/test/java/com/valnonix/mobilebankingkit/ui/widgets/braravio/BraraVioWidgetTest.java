package com.valnonix.mobilebankingkit.ui.widgets.braravio;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.service.BraraVioService;
import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.deeplink.ExternalDeepLinkReceiverActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.backend.BackendServer;

/**
 * The home-screen quick-balance widget against the backend stand-in: with Everyday Access opted in,
 * its list shows that account's balance, and tapping a balance opens the accounts overview.
 */
@RunWith(RobolectricTestRunner.class)
public class BraraVioWidgetTest {
    private BackendServer server;

    @Before
    public void logIn() throws Exception {
        server = LoggedInMember.logIn();
        // Opted in as the quick-balance settings screen does it.
        BraraVioService braraVio = ServiceLocator.INSTANCE.createTransferService();
        braraVio.updateAccount("10001001", true);
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            braraVio.syncAccounts().blockingAwait();
        } finally {
            RxAndroidPlugins.reset();
        }
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void widgetShowsTheBalanceAndOpensTheOverview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.setupService(BraraVioWidgetService.class)
                .onGetViewFactory(new Intent());
        rows.onCreate();
        rows.onDataSetChanged();
        // A header row, then one row per opted-in account.
        assertEquals(2, rows.getCount());
        RemoteViews balance = rows.getViewAt(1);
        View row = balance.apply(app, new FrameLayout(app));
        assertEquals("Everyday Access", ((TextView) row.findViewById(R.id.balanceName)).getText().toString());

        new BraraVioWidgetProvider().onReceive(app, new Intent(BraraVioWidgetProvider.ITEM_CLICK_ACTION)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 1)
                .putExtra(BraraVioWidgetProvider.BALANCE_CLICK, true));
        Intent overview = nextStarted(ExternalDeepLinkReceiverActivity.class);
        assertNotNull(overview);
        assertEquals("mbk://accounts/overview", overview.getStringExtra("deepLinkUrl"));
    }

    @Test
    public void aFailedRefreshKeepsTheBalanceShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.setupService(BraraVioWidgetService.class)
                .onGetViewFactory(new Intent());
        rows.onCreate();
        rows.onDataSetChanged();
        assertEquals(2, rows.getCount());
        // The next refresh can't reach the bank: the balance shown before stays.
        server.stop();
        rows.onDataSetChanged();
        assertEquals(2, rows.getCount());
        View row = rows.getViewAt(1).apply(app, new FrameLayout(app));
        assertEquals("Everyday Access", ((TextView) row.findViewById(R.id.balanceName)).getText().toString());
    }
}
