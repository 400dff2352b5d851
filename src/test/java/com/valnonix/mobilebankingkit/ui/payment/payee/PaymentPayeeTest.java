package com.valnonix.mobilebankingkit.ui.payment.payee;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.settle;
import static com.valnonix.mobilebankingkit.ui.payment.ScreenSteps.confirmDialog;
import static com.valnonix.mobilebankingkit.ui.payment.ScreenSteps.nextScreen;
import static com.valnonix.mobilebankingkit.ui.payment.ScreenSteps.root;
import static com.valnonix.mobilebankingkit.ui.payment.ScreenSteps.row;
import static com.valnonix.mobilebankingkit.ui.payment.ScreenSteps.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.model.payee.bpay.BPayPayee;
import com.valnonix.mobilebankingkit.model.payee.npp.AliasNppPayee;
import com.valnonix.mobilebankingkit.model.payment.Payment;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryActivity;
import com.valnonix.mobilebankingkit.ui.payment.create.PaymentCreationActivity;
import com.valnonix.mobilebankingkit.ui.payment.payee.create.account.AccountPayeeCreationActivity;
import com.valnonix.mobilebankingkit.ui.payment.payee.create.alias.create.AliasCreationActivity;
import com.valnonix.mobilebankingkit.ui.payment.payee.create.alias.validation.AliasValidationActivity;
import com.valnonix.mobilebankingkit.ui.payment.payee.create.bpay.BpayPayeeCreationActivity;
import com.valnonix.mobilebankingkit.ui.payment.payee.create.member.MemberPayeeCreationActivity;
import com.valnonix.mobilebankingkit.ui.payment.payee.edit.RenvoVexActivity;
import com.valnonix.mobilebankingkit.ui.payment.review.PaymentReviewActivity;
import com.valnonix.mobilebankingkit.ui.payment.review.receipt.PaymentReceiptActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Function;

import app.payment.accountlist.PaymentAccountAdapter;
import app.ui.binding.AccountDetailsBinding3;
import app.ui.binding.AliasTypeSheetBinding;
import app.ui.binding.EditFormBinding;
import app.ui.binding.FormBinding3;
import app.ui.binding.FormWithButtonsBinding;
import app.ui.binding.FormWithEditsBinding;
import app.ui.binding.LinearDetailBinding;
import app.ui.binding.MotionScreenBinding;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;

/**
 * Paying someone or a bill from the saved payees, as mbk://pay/someone and mbk://pay/bpay open the
 * list, and the screens that add or edit a payee on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentPayeeTest {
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
    public void pickingASavedPayIdOpensThePaymentFormForIt() throws Exception {
        RecyclerView rows = open("PAY_ANYONE");
        PayeeListAdapter adapter = (PayeeListAdapter) rows.getAdapter();
        int jamie = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getCurrentList().get(i) instanceof AliasNppPayeeViewModel) jamie = i;
        }
        assertTrue("the saved PayID payee is listed", jamie >= 0);
        touch(row(rows, jamie));

        Intent form = nextScreen();
        assertEquals(PaymentCreationActivity.class.getName(), form.getComponent().getClassName());
        Payment payment = form.getParcelableExtra("transaction");
        assertEquals("jamie@example.com", ((AliasNppPayee) payment.getPayee()).getAliasIdentifier());
    }

    @Test
    public void deletingASavedBillerRemovesItAtTheBank() throws Exception {
        RecyclerView rows = open("BPAY");
        assertEquals(2, StoreProbe.count(server, "BPayPayees"));
        MotionScreenBinding.bind(row(rows, 0)).footer.performClick();
        confirmDialog();
        settle(() -> StoreProbe.count(server, "BPayPayees") == 1);
        assertEquals(1, StoreProbe.count(server, "BPayPayees"));
        settle(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void renamingASavedPayeeSavesTheNickname() throws Exception {
        MotionScreenBinding.bind(row(open("PAY_ANYONE"), 0)).body.performClick();
        Intent editIntent = nextScreen();
        assertEquals(RenvoVexActivity.class.getName(), editIntent.getComponent().getClassName());

        RenvoVexActivity edit = Robolectric.buildActivity(RenvoVexActivity.class, editIntent).setup().get();
        FormWithButtonsBinding form = FormWithButtonsBinding.bind(root(edit));
        form.inputLayout.setText("Flatmate");
        form.secondaryButton.performClick();
        settle(edit::isFinishing);
        assertTrue(StoreProbe.list(server, "NppPayees"), StoreProbe.list(server, "NppPayees").contains("\"Nickname\":\"Flatmate\""));
    }

    @Test
    public void payingASavedBillerDebitsTheAccount() throws Exception {
        touch(row(open("BPAY"), 0));
        Intent formIntent = nextScreen();
        assertEquals(PaymentCreationActivity.class.getName(), formIntent.getComponent().getClassName());
        assertTrue(((Payment) formIntent.getParcelableExtra("transaction")).getPayee() instanceof BPayPayee);

        // A bill's steps: the amount, then the account it is paid from, then the review.
        PaymentCreationActivity form = Robolectric.buildActivity(PaymentCreationActivity.class, formIntent).setup().get();
        settle(() -> form.findViewById(R.id.paymentAmountView).getVisibility() == View.VISIBLE);
        ((TextView) form.findViewById(R.id.keypadPinInput)).setText("80.00");
        form.findViewById(R.id.keypadConfirmButton).performClick();
        RecyclerView accounts = form.findViewById(R.id.paymentAccountListView).findViewById(R.id.rv_items);
        settle(() -> accounts.getAdapter() != null && accounts.getAdapter().getItemCount() > 0);
        PaymentAccountAdapter accountAdapter = (PaymentAccountAdapter) accounts.getAdapter();
        int everyday = -1;
        for (int i = 0; i < accountAdapter.getItemCount(); i++) {
            if ("10001001".equals(accountAdapter.getCurrentList().get(i).getAccount().getAccountNumber())) everyday = i;
        }
        assertTrue("the everyday account can pay bills", everyday >= 0);
        row(accounts, everyday).performClick();

        Intent reviewIntent = nextScreen();
        assertEquals(PaymentReviewActivity.class.getName(), reviewIntent.getComponent().getClassName());
        PaymentReviewActivity review = Robolectric.buildActivity(PaymentReviewActivity.class, reviewIntent).setup().get();
        RecyclerView reviewRows = review.findViewById(R.id.editSheetItems);
        settle(() -> reviewRows.getAdapter() != null && reviewRows.getAdapter().getItemCount() > 0);
        review.findViewById(R.id.editSheetSaveButton).performClick();
        confirmDialog();

        Intent receipt = nextScreen();
        assertEquals(PaymentReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals(2410.75 - 80.00, StoreProbe.availableBalance(server, "10001001"), 0.001);

        // The receipt shows the amount, the biller and the bank's receipt number; its account
        // action opens the paying account's transactions.
        PaymentReceiptActivity shown = Robolectric.buildActivity(PaymentReceiptActivity.class, receipt).setup().get();
        LinearDetailBinding card = LinearDetailBinding.bind(root(shown));
        String receiptNumber = JsonParser.parseString(StoreProbe.objectField(server, "Transactions", "10001001"))
                .getAsJsonArray().get(0).getAsJsonObject().get("ReferenceNo").getAsString();
        assertTrue(card.bottomLabel.getText().toString(), card.bottomLabel.getText().toString().endsWith("Receipt No. " + receiptNumber));
        row(card.listView, 0);
        String rows = texts(card.listView, new StringBuilder()).toString();
        assertTrue(rows, rows.contains("$80.00") && rows.contains(((BPayPayee) ((Payment) formIntent.getParcelableExtra("transaction")).getPayee()).getBillerName()));
        card.summaryLayout.performClick();
        Intent history = LoggedInMember.nextStarted(TransactionHistoryActivity.class);
        assertEquals("10001001", history.getStringExtra("accountnumber"));
    }

    private static StringBuilder texts(View view, StringBuilder found) {
        if (view instanceof TextView) found.append(((TextView) view).getText()).append('|');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), found);
        return found;
    }

    @Test
    public void aNewBillerCodeIsLookedUpAndPaid() throws Exception {
        BpayPayeeCreationActivity add = addFromList("BPAY", list -> list.logoImage, BpayPayeeCreationActivity.class);
        ((TextView) add.findViewById(R.id.amount_input)).setText("12345");
        ((TextView) add.findViewById(R.id.note_input)).setText("99887766");
        add.findViewById(R.id.submit_button).performClick();

        BPayPayee biller = (BPayPayee) paymentFormPayee();
        assertEquals("Metro Power", biller.getBillerName());
        assertEquals("99887766", biller.getBillerCrn());
    }

    @Test
    public void aNewAccountPayeeIsCheckedAndPaid() throws Exception {
        AccountPayeeCreationActivity add = addFromList("PAY_ANYONE", list -> list.amountText, AccountPayeeCreationActivity.class);
        FormWithEditsBinding form = FormWithEditsBinding.bind(root(add));
        form.asterEditText.setText("083004");
        form.asterEditText3.setText("87650001");
        form.asterEditText2.setText("Robin Fox");
        form.nextBtn.performClick();

        String payee = String.valueOf(paymentFormPayee());
        assertTrue(payee, payee.contains("87650001") && payee.contains("Sample Bank Melbourne"));
    }

    @Test
    public void anAccountAtThisBanksBsbIsAddedAsAMemberPayee() throws Exception {
        AccountPayeeCreationActivity add = addFromList("PAY_ANYONE", list -> list.amountText, AccountPayeeCreationActivity.class);
        FormWithEditsBinding form = FormWithEditsBinding.bind(root(add));
        form.asterEditText.setText("802985");
        form.asterEditText3.setText("20002002");
        form.asterEditText2.setText("J Nguyen");
        form.nextBtn.performClick();
        confirmDialog();
        assertEquals(MemberPayeeCreationActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void aNewMemberPayeeIsPaid() throws Exception {
        MemberPayeeCreationActivity add = addFromList("PAY_ANYONE", list -> list.statusText, MemberPayeeCreationActivity.class);
        EditFormBinding form = EditFormBinding.bind(root(add));
        form.firstInput.setText("20002002");
        form.secondInput.setText("Nguyen");
        form.actionButton.performClick();

        String payee = String.valueOf(paymentFormPayee());
        assertTrue(payee, payee.contains("20002002") && payee.contains("Nguyen"));
    }

    @Test
    public void aNewPayIdIsLookedUpConfirmedAndPaid() throws Exception {
        AliasCreationActivity add = addFromList("PAY_ANYONE", list -> list.subtitleText, AliasCreationActivity.class);
        AliasTypeSheetBinding form = AliasTypeSheetBinding.bind(root(add));
        form.inputLayout.setText("0400111222");
        form.closeButton.performClick();

        Intent validation = nextScreen();
        assertEquals(AliasValidationActivity.class.getName(), validation.getComponent().getClassName());
        AliasValidationActivity confirm = Robolectric.buildActivity(AliasValidationActivity.class, validation).setup().get();
        FormBinding3.bind(root(confirm)).bankImage.performClick();
        String payee = String.valueOf(paymentFormPayee());
        assertTrue(payee, payee.contains("0400111222") && payee.contains("Sam Smith"));
    }

    @Test
    public void theConfirmedPayIdOpensWithoutANameError() throws Exception {
        AliasCreationActivity add = addFromList("PAY_ANYONE", list -> list.subtitleText, AliasCreationActivity.class);
        AliasTypeSheetBinding form = AliasTypeSheetBinding.bind(root(add));
        form.inputLayout.setText("0400111222");
        form.closeButton.performClick();
        AliasValidationActivity confirm = Robolectric.buildActivity(AliasValidationActivity.class, nextScreen()).setup().get();
        CharSequence error = FormBinding3.bind(root(confirm)).bankName.getError();
        assertTrue(String.valueOf(error), error == null);
    }

    /** The payee list as the side menu opens it for [type], once it has rows. */
    private RecyclerView open(String type) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentPayeeActivity.class).putExtra("payment_type", type);
        PaymentPayeeActivity list = Robolectric.buildActivity(PaymentPayeeActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.details_item_list);
        settle(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertTrue("payees are listed", rows.getAdapter().getItemCount() > 0);
        return rows;
    }

    /** Taps the add button that [button] picks on the [type] payee list and builds the screen it starts. */
    private <T extends Activity> T addFromList(String type, Function<AccountDetailsBinding3, View> button, Class<T> screen) throws InterruptedException {
        RecyclerView rows = open(type);
        button.apply(AccountDetailsBinding3.bind(root((Activity) rows.getContext()))).performClick();
        Intent add = nextScreen();
        assertEquals(screen.getName(), add.getComponent().getClassName());
        return Robolectric.buildActivity(screen, add).setup().get();
    }

    /** The payee the payment form was opened with. */
    private static Object paymentFormPayee() throws InterruptedException {
        Intent form = nextScreen();
        assertEquals(PaymentCreationActivity.class.getName(), form.getComponent().getClassName());
        return ((Payment) form.getParcelableExtra("transaction")).getPayee();
    }
}
