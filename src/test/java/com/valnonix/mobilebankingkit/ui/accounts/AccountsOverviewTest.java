package com.valnonix.mobilebankingkit.ui.accounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.accounts.accounts.AccountItem;
import com.valnonix.mobilebankingkit.ui.accounts.accounts.AccountsAdapter;
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryActivity;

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

/**
 * The accounts overview (mbk://accounts/overview) of the seed member against the backend stand-in:
 * it lists the member's accounts with their names, numbers and balances and their net position,
 * and an account opens its transaction history.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsOverviewTest {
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
    public void overviewListsTheAccountsAndOpensOnesHistory() throws Exception {
        assertEquals(MemberAccountsActivity.class,
                DeepLinkParser.INSTANCE.resolve("mbk://accounts/overview").getTargetClass());
        MemberAccountsActivity overview = Robolectric.buildActivity(MemberAccountsActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mbk://accounts/overview"))).setup().get();
        RecyclerView list = overview.findViewById(R.id.screen_list);
        settle(() -> accountCount(list) >= 7);
        assertEquals(7, accountCount(list));

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        int first = 0;
        while (!(((AccountsAdapter) list.getAdapter()).getCurrentList().get(first) instanceof AccountItem)) first++;
        // The card shows the account's number and its second balance under its label.
        View card = list.findViewHolderForAdapterPosition(first).itemView;
        assertEquals("Acc 10001001", ((TextView) card.findViewById(R.id.progressLabelText)).getText().toString());
        assertEquals("Current balance 2,450.75", ((TextView) card.findViewById(R.id.progressDetailText)).getText().toString());
        // The card names the account, and the term deposit leads with its balance, not its nil available one.
        assertEquals("Everyday Access", ((TextView) card.findViewById(R.id.progressValueText)).getText().toString());
        View deposit = list.findViewHolderForAdapterPosition(first + 4).itemView;
        assertEquals("Acc 10001005", ((TextView) deposit.findViewById(R.id.progressLabelText)).getText().toString());
        assertEquals("20,000.00", ((TextView) deposit.findViewById(R.id.progressTitleText)).getText().toString());
        // The net position is the assets (savings, term deposit, share: 35,210.00) less the 325,000.00 home loan.
        TextView net = list.findViewById(R.id.detail_form_action_label);
        assertEquals("-$289,790.00", net.getText().toString());
        // The account card takes taps as touches (down and up in place), not as clicks.
        long now = android.os.SystemClock.uptimeMillis();
        float x = card.getWidth() / 2f;
        float y = card.getHeight() / 2f;
        card.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        card.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TransactionHistoryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("10001001", started.getStringExtra("accountnumber"));
    }

    private static int accountCount(RecyclerView list) {
        if (!(list.getAdapter() instanceof AccountsAdapter)) return 0;
        int n = 0;
        for (AccountsAdapter.ListItem item : ((AccountsAdapter) list.getAdapter()).getCurrentList()) {
            if (item instanceof AccountItem) n++;
        }
        return n;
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
