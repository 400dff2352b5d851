package com.valnonix.mobilebankingkit.ui.accounts.brivotro;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.clickText;
import static com.valnonix.mobilebankingkit.start.LoggedInMember.nextStarted;
import static com.valnonix.mobilebankingkit.start.LoggedInMember.settle;
import static com.valnonix.mobilebankingkit.start.LoggedInMember.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.accounts.brivotro.details.PendingJointAccountDetailsActivity;
import com.valnonix.mobilebankingkit.ui.accounts.brivotro.list.BrivoTroListActivity;
import com.valnonix.mobilebankingkit.ui.accounts.brivotro.receipt.PendingJointAccountReceiptActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.deeplink.DeepLinkParser;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;

/**
 * Pending joint-account applications (mbk://accounts/brivotro) against the backend stand-in: the
 * seed member is invited by Sam Smith to a joint Everyday Access; accepting opens the account and
 * shows the receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class BrivoTroTest {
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
    public void acceptingTheInvitationOpensTheJointAccount() throws Exception {
        String link = "mbk://accounts/brivotro";
        assertEquals(BrivoTroListActivity.class, DeepLinkParser.INSTANCE.resolve(link).getTargetClass());
        BrivoTroListActivity list = Robolectric.buildActivity(BrivoTroListActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        settle(() -> showsText(list, "Sam Smith"));
        assertTrue(clickText(list, "Sam Smith"));
        Intent details = nextStarted(PendingJointAccountDetailsActivity.class);
        assertNotNull(details);

        int accounts = StoreProbe.count(server, "Accounts");
        PendingJointAccountDetailsActivity screen = Robolectric.buildActivity(PendingJointAccountDetailsActivity.class, details)
                .setup().get();
        View accept = screen.findViewById(R.id.primaryButton);
        settle(() -> accept.getVisibility() == View.VISIBLE);
        accept.performClick();
        Intent[] receipt = new Intent[1];
        settle(() -> (receipt[0] = nextStarted(PendingJointAccountReceiptActivity.class)) != null);
        assertNotNull(receipt[0]);
        assertEquals(accounts + 1, StoreProbe.count(server, "Accounts"));
    }
}
