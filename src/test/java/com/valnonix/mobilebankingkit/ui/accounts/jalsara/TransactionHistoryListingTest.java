package com.valnonix.mobilebankingkit.ui.accounts.jalsara;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.nextStarted;
import static com.valnonix.mobilebankingkit.start.LoggedInMember.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.accounts.jalsara.presentation.activity.TransactionHistoryDateRangeActivity;
import com.valnonix.mobilebankingkit.ui.accounts.jalsara.presentation.activity.TransactionHistoryListingSuccessActivity;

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
 * Requesting a transaction-history report (mbk://accounts/createtransactionhistoryreport) against
 * the backend stand-in: pick an account, keep the default date range, and the report arrives as a
 * secure message.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionHistoryListingTest {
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
    public void reportOfOneAccountIsSentToSecureMail() throws Exception {
        String link = "mbk://accounts/createtransactionhistoryreport";
        assertEquals(TransactionHistoryListingActivity.class, DeepLinkParser.INSTANCE.resolve(link).getTargetClass());
        TransactionHistoryListingActivity accounts = Robolectric.buildActivity(TransactionHistoryListingActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        RecyclerView list = accounts.findViewById(R.id.list_recycler);
        settle(() -> list.getAdapter().getItemCount() > 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Row 0 is the header; row 1 is the first account.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        accounts.findViewById(R.id.fab).performClick();
        Intent[] next = new Intent[1];
        settle(() -> (next[0] = nextStarted(TransactionHistoryDateRangeActivity.class)) != null);
        Intent range = next[0];
        assertNotNull(range);
        assertEquals(1, range.getStringArrayListExtra("selectedAccountIds").size());

        int messages = StoreProbe.count(server, "Messages");
        TransactionHistoryDateRangeActivity dates = Robolectric.buildActivity(TransactionHistoryDateRangeActivity.class, range)
                .setup().get();
        dates.findViewById(R.id.saveButton).performClick();
        Intent[] done = new Intent[1];
        settle(() -> (done[0] = nextStarted(TransactionHistoryListingSuccessActivity.class)) != null);
        assertNotNull(done[0]);
        assertEquals(messages + 1, StoreProbe.count(server, "Messages"));
    }

    @Test
    public void noAccountChosenShowsTheMessageAndGoesNoFurther() throws Exception {
        TransactionHistoryListingActivity accounts = Robolectric.buildActivity(TransactionHistoryListingActivity.class)
                .setup().get();
        RecyclerView list = accounts.findViewById(R.id.list_recycler);
        settle(() -> list.getAdapter().getItemCount() > 1);
        accounts.findViewById(R.id.fab).performClick();
        settle(() -> accounts.findViewById(R.id.list_title).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, accounts.findViewById(R.id.list_title).getVisibility());
        assertNull(nextStarted(TransactionHistoryDateRangeActivity.class));
    }
}
