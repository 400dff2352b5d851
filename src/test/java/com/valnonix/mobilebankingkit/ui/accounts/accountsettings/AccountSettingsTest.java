package com.valnonix.mobilebankingkit.ui.accounts.accountsettings;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.nextStarted;
import static com.valnonix.mobilebankingkit.start.LoggedInMember.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.accounts.accountinfowithodcc.AccountInformationActivity;
import com.valnonix.mobilebankingkit.ui.accounts.historyexport.AccountHistoryExportActivity;
import com.valnonix.mobilebankingkit.ui.accounts.nickname.RenameAccountActivity;
import com.valnonix.mobilebankingkit.ui.accounts.proofofbalance.AccountProofOfBalanceActivity;
import com.valnonix.mobilebankingkit.ui.customview.MaterialTextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;

/**
 * The account settings menu of Everyday Access (10001001) and the screens it opens, logged in as
 * the seed member against the backend stand-in: account information, rename, export to CSV and the
 * proof-of-balance letter.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {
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
    public void menuOpensTheAccountsInformation() throws Exception {
        Intent info = openFromMenu(R.string.account_setting_info, AccountInformationActivity.class);
        AccountInformationActivity screen = Robolectric.buildActivity(AccountInformationActivity.class, info).setup().get();
        RecyclerView rows = screen.findViewById(R.id.itemsList);
        settle(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertTrue(rows.getAdapter().getItemCount() > 0);
    }

    @Test
    public void renameSavesTheNickname() throws Exception {
        Intent rename = openFromMenu(R.string.account_setting_rename, RenameAccountActivity.class);
        assertEquals(ACCOUNT, rename.getStringExtra("accountnumber"));
        RenameAccountActivity screen = Robolectric.buildActivity(RenameAccountActivity.class, rename).setup().get();
        MaterialTextInputLayout name = screen.findViewById(R.id.secondInput);
        settle(() -> name.getText() != null && name.getText().length() > 0);
        name.setText("Holiday fund");
        screen.findViewById(R.id.submitButton).performClick();
        settle(() -> "Holiday fund".equals(StoreProbe.accountField(server, ACCOUNT, "Description")));
        assertEquals("Holiday fund", StoreProbe.accountField(server, ACCOUNT, "Description"));
    }

    @Test
    public void exportSharesTheMonthsTransactionsAsCsv() throws Exception {
        Intent export = openFromMenu(R.string.account_setting_export, AccountHistoryExportActivity.class);
        AccountHistoryExportActivity screen = Robolectric.buildActivity(AccountHistoryExportActivity.class, export).setup().get();
        TextView title = screen.findViewById(R.id.name);
        settle(() -> title.getText().length() > 0);
        // The month picker's first entry is this month, which holds the seed's recent transactions.
        screen.findViewById(R.id.selectorInput).performClick();
        RecyclerView months = screen.findViewById(R.id.selectorSheet).findViewById(R.id.Vg);
        layOut(months);
        months.findViewHolderForAdapterPosition(0).itemView.performClick();
        screen.findViewById(R.id.getUpdate).performClick();

        Intent[] shared = new Intent[1];
        settle(() -> (shared[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SEND, shared[0].getAction());
        Uri csv = shared[0].getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared file is the one the screen wrote to its cache's export folder.
        File file = new File(new File(RuntimeEnvironment.getApplication().getCacheDir(), "export"), csv.getLastPathSegment());
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("GREEN CAFE ADELAIDE"));
    }

    /** Opens the settings of [ACCOUNT], taps the entry labelled [label] and returns what it started. */
    private Intent openFromMenu(int label, Class<? extends Activity> next) throws Exception {
        AccountSettingsActivity menu = Robolectric.buildActivity(AccountSettingsActivity.class,
                new Intent().putExtra("accountnumber", ACCOUNT)).setup().get();
        RecyclerView items = menu.findViewById(R.id.information_item_list);
        settle(() -> items.getAdapter() != null && items.getAdapter().getItemCount() > 0);
        layOut(items);
        String wanted = menu.getString(label, "");
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            TextView row = (TextView) items.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.view_text_label);
            if (row.getText().toString().startsWith(wanted.trim())) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                Intent started = nextStarted(next);
                assertNotNull(started);
                return started;
            }
        }
        throw new AssertionError("No entry " + wanted);
    }

    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }
}
