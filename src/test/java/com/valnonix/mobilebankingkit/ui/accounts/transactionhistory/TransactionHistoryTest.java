package com.valnonix.mobilebankingkit.ui.accounts.transactionhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.model.transaction.history.TransactionDetail;
import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.transactionsearch.TransactionSearchActivity;
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.transactionsearch.searchresult.SearchFilters;
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.transactionsearch.searchresult.TransactionSearchResultActivity;
import com.valnonix.mobilebankingkit.ui.login.LoginActivity;
import com.valnonix.mobilebankingkit.ui.lwc.transactiondetails.LwcTransactionDetailsActivity;
import com.valnonix.mobilebankingkit.ui.registration.RegistrationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;
import ui.login.LoginViewModel;

/**
 * An account's transaction history against the backend stand-in, logged in as the seed member: the
 * list shows the account's transactions by day, a transaction opens its details, and a keyword
 * search finds it.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionHistoryTest {
    private static final String ACCOUNT = "10001001";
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
    public void accountHistoryListsTransactionsAndOpensOne() throws Exception {
        // The bank's configuration, as the splash's push set-up and the login's start-up load it.
        ServiceLocator.INSTANCE.getNetworkMonitor().observeConfig().subscribe();
        TransactionHistoryActivity activity = Robolectric.buildActivity(TransactionHistoryActivity.class,
                new Intent().putExtra("accountnumber", ACCOUNT)).setup().get();
        settle(() -> page(activity) != null && transactions(page(activity)).size() > 0);

        RecyclerView list = page(activity).getView().findViewById(R.id.transaction_list);
        List<TransactionHistoryAdapter.TransactionHistoryItem> items = transactions(page(activity));
        // Newest first: yesterday's cafe purchase heads the list, under its day's summary.
        int first = -1;
        for (int i = 0; i < items.size() && first < 0; i++) {
            if (items.get(i) instanceof TransactionItem2) first = i;
        }
        assertTrue(items.get(first - 1) instanceof SummaryItem);
        TransactionDetail detail = ((TransactionItem2) items.get(first)).getTransactionDetail();
        assertEquals("GREEN CAFE ADELAIDE", detail.getDescription());

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(first).itemView.performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LwcTransactionDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(ACCOUNT, started.getStringExtra("SourceAccount"));

        // The details show the amount and the merchant's categories that the bank's lookup found.
        LwcTransactionDetailsActivity details = Robolectric.buildActivity(LwcTransactionDetailsActivity.class, started).setup().get();
        TextView category = details.findViewById(R.id.detailLabel);
        settle(() -> category.getText().length() > 0 && category.isShown());
        assertEquals("-$12.50", ((TextView) details.findViewById(R.id.detailValue)).getText().toString());
        assertEquals("Food & drink", category.getText().toString());
        assertEquals("Cafe", ((TextView) details.findViewById(R.id.listTitle)).getText().toString());
    }

    @Test
    public void keywordSearchFindsTheTransaction() throws Exception {
        TransactionSearchActivity form = Robolectric.buildActivity(TransactionSearchActivity.class,
                new Intent().putExtra("accountnumber", ACCOUNT)).setup().get();
        ((TextView) form.findViewById(R.id.nameInput)).setText("GREEN CAFE");
        form.findViewById(R.id.submitButton).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TransactionSearchResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("GREEN CAFE", ((SearchFilters) started.getParcelableExtra("searchFilters")).getKeyword());

        TransactionSearchResultActivity results = Robolectric.buildActivity(TransactionSearchResultActivity.class, started)
                .setup().get();
        RecyclerView list = results.findViewById(R.id.items_recycler);
        settle(() -> found(list) != null);
        assertEquals("GREEN CAFE ADELAIDE", found(list).getTransactionDetail().getDescription());
    }

    @Test
    public void aSearchWithNoMatchSaysThereIsNone() throws Exception {
        TransactionSearchActivity form = Robolectric.buildActivity(TransactionSearchActivity.class,
                new Intent().putExtra("accountnumber", ACCOUNT)).setup().get();
        ((TextView) form.findViewById(R.id.nameInput)).setText("NO SUCH SHOP");
        form.findViewById(R.id.submitButton).performClick();
        TransactionSearchResultActivity results = Robolectric.buildActivity(TransactionSearchResultActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView list = results.findViewById(R.id.items_recycler);
        settle(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertNull(found(list));
        TextView end = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.singleMessageText);
        assertTrue(end.getText().toString(), end.getText().toString().startsWith("No earlier transactions since "));
    }

    private static TransactionItem2 found(RecyclerView list) {
        for (TransactionHistoryAdapter.TransactionHistoryItem item : ((TransactionHistoryAdapter) list.getAdapter()).getCurrentList()) {
            if (item instanceof TransactionItem2) return (TransactionItem2) item;
        }
        return null;
    }

    private static TransactionHistoryFragment page(TransactionHistoryActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TransactionHistoryFragment && ACCOUNT.equals(((TransactionHistoryFragment) f).getAccountNumber())
                    && f.getView() != null) {
                return (TransactionHistoryFragment) f;
            }
        }
        return null;
    }

    private static List<TransactionHistoryAdapter.TransactionHistoryItem> transactions(TransactionHistoryFragment page) {
        RecyclerView list = page.getView().findViewById(R.id.transaction_list);
        return ((TransactionHistoryAdapter) list.getAdapter()).getCurrentList();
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
