package com.valnonix.mobilebankingkit.ui.customview.braravio;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.dashboardv2.home.DashboardV2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.deeplink.DeepLink;
import app.deeplink.DeepLinkParser;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;

/**
 * The quick-balance reveal (mbk://quickbalancereveal, as the app shortcut opens it) against the
 * backend stand-in: the dashboard opens with the balance overlay showing the opted-in account.
 */
@RunWith(RobolectricTestRunner.class)
public class BraraVioRevealTest {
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
    public void revealLinkShowsTheOptedInBalance() throws Exception {
        StoreProbe.optInQuickBalance(server, "10001001");
        DeepLink reveal = DeepLinkParser.INSTANCE.resolve("mbk://quickbalancereveal");
        assertEquals(DashboardV2Activity.class, reveal.getTargetClass());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mbk://quickbalancereveal")).putExtras(reveal.getBundle());
        DashboardV2Activity dashboard = Robolectric.buildActivity(DashboardV2Activity.class, intent).setup().get();
        RecyclerView balances = dashboard.findViewById(R.id.braraVio).findViewById(R.id.rvList);
        settle(() -> balances.getAdapter() != null && balances.getAdapter().getItemCount() > 0);
        assertTrue(dashboard.isBraraVioRevealed());
        assertEquals(1, balances.getAdapter().getItemCount());
    }
}
