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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;

/**
 * The account settings menu of Everyday Access (10001001) and the screens it opens, logged in as
 * the seed member against the backend stand-in: account information (of the credit card), rename,
 * export to CSV and the proof-of-balance letter.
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
    public void menuOpensTheCreditCardsInformation() throws Exception {
        Intent info = openFromMenu("10001003", R.string.account_setting_info, AccountInformationActivity.class);
        AccountInformationActivity screen = Robolectric.buildActivity(AccountInformationActivity.class, info).setup().get();
        RecyclerView rows = screen.findViewById(R.id.itemsList);
        settle(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertTrue(rows.getAdapter().getItemCount() > 0);
    }

    @Test
    public void renameSavesTheNickname() throws Exception {
        Intent rename = openFromMenu(ACCOUNT, R.string.account_setting_rename, RenameAccountActivity.class);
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
    public void renameAfterReturningToTheScreenSavesTheNickname() throws Exception {
        Intent rename = openFromMenu(ACCOUNT, R.string.account_setting_rename, RenameAccountActivity.class);
        ActivityController<RenameAccountActivity> screen = Robolectric.buildActivity(RenameAccountActivity.class, rename).setup();
        MaterialTextInputLayout name = screen.get().findViewById(R.id.secondInput);
        settle(() -> name.getText() != null && name.getText().length() > 0);
        screen.pause().stop().restart().start().resume();
        name.setText("Rainy day");
        screen.get().findViewById(R.id.submitButton).performClick();
        settle(() -> "Rainy day".equals(StoreProbe.accountField(server, ACCOUNT, "Description")));
        assertEquals("Rainy day", StoreProbe.accountField(server, ACCOUNT, "Description"));
    }

    @Test
    public void exportSharesTheMonthsTransactionsAsCsv() throws Exception {
        Intent export = openFromMenu(ACCOUNT, R.string.account_setting_export, AccountHistoryExportActivity.class);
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

    @Test
    @Config(shadows = DevicePdf.class)
    public void proofOfBalanceOpensTheLetterAsPdf() throws Exception {
        // The letter is addressed from the member's profile, which the program loads after login
        // (BaseAuthActivity's StartupCoordinator) before the accounts can be reached.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            ServiceLocator.INSTANCE.createUserService().observeUser().blockingGet();
        } finally {
            RxAndroidPlugins.reset();
        }
        Intent proof = openFromMenu(ACCOUNT, R.string.account_setting_proof_of_balance, AccountProofOfBalanceActivity.class);
        AccountProofOfBalanceActivity screen = Robolectric.buildActivity(AccountProofOfBalanceActivity.class, proof).setup().get();
        screen.findViewById(R.id.submitButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.cardActionButton).performClick();

        Intent[] opened = new Intent[1];
        settle(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(opened[0]);
        Intent view = opened[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().getPath().endsWith(".pdf"));
    }

    /**
     * The device's PDF writer, whose native part Robolectric lacks: a page is drawn on a bitmap of
     * its size, and the document is written as a plain PDF with one page object per finished page.
     */
    @Implements(PdfDocument.class)
    public static class DevicePdf {
        @RealObject private PdfDocument real;

        /** A non-zero document handle: the document treats 0 as closed. */
        @Implementation
        protected long nativeCreateDocument() {
            return 1;
        }

        @Implementation
        protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
            Canvas canvas = new Canvas(Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888));
            PdfDocument.Page page = ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                    ClassParameter.from(Canvas.class, canvas), ClassParameter.from(PdfDocument.PageInfo.class, info));
            ReflectionHelpers.setField(real, "mCurrentPage", page);
            return page;
        }

        @Implementation
        protected void writeTo(OutputStream out) throws IOException {
            int count = real.getPages().size();
            StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
            StringBuilder kids = new StringBuilder();
            for (int i = 0; i < count; i++) kids.append(3 + i).append(" 0 R ");
            String[] objects = new String[2 + count];
            objects[0] = "<< /Type /Catalog /Pages 2 0 R >>";
            objects[1] = "<< /Type /Pages /Kids [" + kids + "] /Count " + count + " >>";
            for (int i = 0; i < count; i++) {
                PdfDocument.PageInfo info = real.getPages().get(i);
                objects[2 + i] = "<< /Type /Page /Parent 2 0 R /Resources << >> /MediaBox [0 0 "
                        + info.getPageWidth() + " " + info.getPageHeight() + "] >>";
            }
            StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
            for (int i = 0; i < objects.length; i++) {
                xref.append(String.format("%010d 00000 n \n", pdf.length()));
                pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
            }
            int start = pdf.length();
            pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1)
                    .append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
            out.write(pdf.toString().getBytes(StandardCharsets.US_ASCII));
        }
    }

    /** Opens the settings of [account], taps the entry labelled [label] and returns what it started. */
    private Intent openFromMenu(String account, int label, Class<? extends Activity> next) throws Exception {
        AccountSettingsActivity menu = Robolectric.buildActivity(AccountSettingsActivity.class,
                new Intent().putExtra("accountnumber", account)).setup().get();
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
