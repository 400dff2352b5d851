package com.valnonix.mobilebankingkit;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.nextStarted;
import static com.valnonix.mobilebankingkit.start.LoggedInMember.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.valnonix.mobilebankingkit.model.account.AccountBasicData;
import com.valnonix.mobilebankingkit.model.transaction.history.TransactionDetail;
import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.account.search.SearchActivity;
import com.valnonix.mobilebankingkit.ui.customview.LabelTextView;
import com.valnonix.mobilebankingkit.ui.lwc.transactiondetails.LwcTransactionDetailsActivity;
import com.valnonix.mobilebankingkit.ui.transaction.details.TransactionDetailsActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import resources.Ids;
import stubs.backend.BackendServer;

/**
 * The legacy transactions screen of Everyday Access, opened as the accounts overview opens it (the
 * whole account under "AccountBasicData"), against the backend stand-in: it lists the account's
 * transactions, a transaction opens its details, and the search form narrows the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsActivityTest {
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
    public void accountsTransactionsAreListedAndOneOpens() throws Exception {
        ExpandableListView list = openEverydayAccess().findViewById(Ids.transaction_list);
        int[] cafe = {-1};
        settle(() -> (cafe[0] = find(list.getExpandableListAdapter(), "GREEN CAFE ADELAIDE")) >= 0);
        assertTrue(cafe[0] >= 0);

        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(cafe[0])),
                list.getExpandableListAdapter().getGroupId(cafe[0]));
        Intent details = nextStarted(LwcTransactionDetailsActivity.class);
        assertNotNull(details);
        TransactionDetail detail = details.getParcelableExtra("transactionDetail");
        assertEquals("GREEN CAFE ADELAIDE", detail.getDescription());
        assertEquals(12.5, detail.getDebitAmount(), 0.001);
    }

    @Test
    public void transactionDetailsShowTheLegacyRowsAmount() throws Exception {
        ExpandableListView list = openEverydayAccess().findViewById(Ids.transaction_list);
        int[] salary = {-1};
        settle(() -> (salary[0] = find(list.getExpandableListAdapter(), "SALARY ACME PTY LTD")) >= 0);
        // Without enriched details the legacy screen hands the row on as JSON; a credit row
        // carries no debit amount.
        String row = list.getExpandableListAdapter().getGroup(salary[0]).toString();
        TransactionDetailsActivity details = Robolectric.buildActivity(TransactionDetailsActivity.class,
                new Intent().putExtra("transactionDetail", row)).setup().get();
        assertEquals("$3,250.00", ((LabelTextView) details.findViewById(R.id.amount)).getValue());
        assertEquals("SALARY ACME PTY LTD", ((LabelTextView) details.findViewById(R.id.content_text)).getValue());
    }

    @Test
    public void searchNarrowsTheListToMatchingTransactions() throws Exception {
        AccountsActivity screen = openEverydayAccess();
        ExpandableListView list = screen.findViewById(Ids.transaction_list);
        settle(() -> find(list.getExpandableListAdapter(), "GREEN CAFE ADELAIDE") >= 0);
        assertTrue(find(list.getExpandableListAdapter(), "SALARY ACME PTY LTD") >= 0);

        screen.onOptionsItemSelected(new RoboMenuItem(Ids.action_search));
        Intent searchIntent = nextStarted(SearchActivity.class);
        assertNotNull(searchIntent);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, searchIntent).setup().get();
        // A minimum above the maximum is refused and the form stays open.
        ((TextView) search.findViewById(R.id.inputE2)).setText("50");
        ((TextView) search.findViewById(R.id.inputE1)).setText("10");
        search.findViewById(R.id.buttonE).performClick();
        assertFalse(search.isFinishing());
        assertNotNull(((TextView) search.findViewById(R.id.inputE1)).getError());

        ((TextView) search.findViewById(R.id.inputE2)).setText("");
        ((TextView) search.findViewById(R.id.inputE1)).setText("");
        ((TextView) search.findViewById(R.id.inputE3)).setText("green cafe");
        search.findViewById(R.id.buttonE).performClick();
        assertTrue(search.isFinishing());
        shadowOf(screen).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        settle(() -> find(list.getExpandableListAdapter(), "SALARY ACME PTY LTD") < 0);
        assertTrue(find(list.getExpandableListAdapter(), "GREEN CAFE ADELAIDE") >= 0);
        assertEquals(-1, find(list.getExpandableListAdapter(), "SALARY ACME PTY LTD"));
    }

    private static AccountsActivity openEverydayAccess() {
        AccountBasicData account;
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            account = ServiceLocator.INSTANCE.createSessionManager().fetchBasicAccount("10001001").blockingGet();
        } finally {
            RxAndroidPlugins.reset();
        }
        return Robolectric.buildActivity(AccountsActivity.class, new Intent().putExtra("AccountBasicData", account))
                .setup().get();
    }

    private static int find(ExpandableListAdapter adapter, String description) {
        if (adapter == null) return -1;
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            Object group = adapter.getGroup(i);
            // Transactions carry a long description; the uncleared holds above them do not.
            if (group instanceof JSONObject && ((JSONObject) group).has("LongDescription")
                    && description.equals(((JSONObject) group).optString("Description"))) return i;
        }
        return -1;
    }
}
