package com.valnonix.mobilebankingkit.ui.imt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.model.imt.Country;
import com.valnonix.mobilebankingkit.model.imt.InternationalSavedFavourite;
import com.valnonix.mobilebankingkit.model.imt.InternationalTransfer;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.imt.account.ImtAccountActivity;
import com.valnonix.mobilebankingkit.ui.imt.banksearch.ImtSearchBankActivity;
import com.valnonix.mobilebankingkit.ui.imt.countryselection.ImtCountryActivity;
import com.valnonix.mobilebankingkit.ui.imt.details.ImtRecipientDetailActivity;
import com.valnonix.mobilebankingkit.ui.imt.eligibility.ImtEligibilityActivity;
import com.valnonix.mobilebankingkit.ui.imt.payeeselection.ImtPayeeActivity;
import com.valnonix.mobilebankingkit.ui.imt.payeeselection.edit.ImtEditPayeeActivity;
import com.valnonix.mobilebankingkit.ui.imt.quote.ImtQuoteActivity;
import com.valnonix.mobilebankingkit.ui.imt.review.ImtReviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.ui.binding.ActivityImtSearchBankBinding;
import app.banking.ExpenseCategory;
import app.ui.binding.AsterInputBinding2;
import app.ui.binding.BottomSheetBinding;
import app.ui.binding.DashboardBinding5;
import app.ui.binding.FormScreenBinding3;
import app.ui.binding.ListOverlayBinding;
import app.ui.binding.MotionBinding;
import app.ui.binding.RecyclerOverlayBinding3;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;

/** Starting an international transfer from an account, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InternationalTransferTest {
    private BackendServer server;
    private Application app;

    @Before
    public void registerAndLogIn() throws Exception {
        server = LoggedInMember.logIn();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void anEligibleMemberPicksACountryAndGoesOnToTheQuote() throws Exception {
        Intent toQuote = pickCountry("NZ");
        assertNotNull(toQuote);
        assertEquals(ImtQuoteActivity.class.getName(), toQuote.getComponent().getClassName());
        InternationalTransfer quoted = toQuote.getParcelableExtra("internationalTransfer");
        assertEquals("NZ", quoted.getFinancialBankDetails().getCountryCode());
        assertEquals("10001001", quoted.getAccount());
    }

    /** Starts the transfer from account 10001001 as its referrer does and picks [code]; the quote's intent. */
    private Intent pickCountry(String code) throws Exception {
        Intent start = new Intent(app, ImtEligibilityActivity.class).putExtra("SourceAccount", "10001001");
        Robolectric.buildActivity(ImtEligibilityActivity.class, start).setup();
        Intent toCountry = nextStarted();
        assertNotNull(toCountry);
        assertEquals(ImtCountryActivity.class.getName(), toCountry.getComponent().getClassName());
        InternationalTransfer transfer = toCountry.getParcelableExtra("internationalTransfer");
        assertEquals("10001001", transfer.getAccount());

        ImtCountryActivity countries = Robolectric.buildActivity(ImtCountryActivity.class, toCountry).setup().get();
        RecyclerView list = AsterInputBinding2.bind(((ViewGroup) countries.findViewById(android.R.id.content)).getChildAt(0)).itemList;
        @SuppressWarnings("unchecked")
        ListAdapter<Country, ?> adapter = (ListAdapter<Country, ?>) list.getAdapter();
        settle(() -> adapter.getItemCount() > 0);
        List<Country> shown = adapter.getCurrentList();
        int nz = -1;
        for (int i = 0; i < shown.size(); i++) if (code.equals(shown.get(i).getCode())) nz = i;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(nz).itemView.performClick();

        return nextStarted();
    }

    @Test
    public void aRestartedCheckKeepsTheAccountTheTransferStartedFrom() throws Exception {
        Intent start = new Intent(app, ImtEligibilityActivity.class).putExtra("SourceAccount", "10001001");
        ImtEligibilityActivity eligibility = Robolectric.buildActivity(ImtEligibilityActivity.class, start).setup().get();
        Intent toCountry = nextStarted();
        // The member closes the review; the country screen hands its 110 back to start again.
        shadowOf(eligibility).receiveResult(toCountry, 110, null);
        Intent again = nextStarted();
        assertEquals(ImtCountryActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("10001001", ((InternationalTransfer) again.getParcelableExtra("internationalTransfer")).getAccount());
    }

    @Test
    public void theQuoteFollowsTheAmountAndGoesOnToTheBankSearch() throws Exception {
        ImtQuoteActivity quote = Robolectric.buildActivity(ImtQuoteActivity.class, pickCountry("NZ")).setup().get();
        TextView country = quote.findViewById(R.id.imt_quote_country);
        TextView rate = quote.findViewById(R.id.imt_quote_rate);
        settle(() -> rate.getText().toString().contains("NZD"));
        assertEquals("New Zealand", country.getText().toString());
        assertEquals("1 AUD = 1.0812 NZD", rate.getText().toString());

        EditText send = firstEditText(quote.findViewById(R.id.imt_quote_send_amount));
        EditText receive = firstEditText(quote.findViewById(R.id.imt_quote_receive_amount));
        // The member types once the screen has settled.
        settle(() -> false, 1000);
        send.setText("500");
        settle(() -> receive.getText().toString().replace(",", "").startsWith("540.6"));
        assertEquals(540.6, Double.parseDouble(receive.getText().toString().replace(",", "")), 0.001);
        View next = quote.findViewById(R.id.imt_quote_next);
        assertTrue(next.isEnabled());

        next.performClick();
        Intent toBank = nextStarted();
        assertNotNull(toBank);
        assertEquals(ImtSearchBankActivity.class.getName(), toBank.getComponent().getClassName());
        InternationalTransfer quoted = toBank.getParcelableExtra("internationalTransfer");
        assertEquals(500.0, quoted.getQuote().getAudAmount(), 0.001);
        assertEquals(540.6, quoted.getQuote().getForeignAmount(), 0.001);
        assertEquals("NZD", quoted.getQuote().getToCurrencyCode());
        assertEquals("10001001", quoted.getAccount());
    }

    @Test
    public void aQuoteArrivingAfterTheScreenClosedIsNotShown() throws Exception {
        ActivityController<ImtQuoteActivity> quote = Robolectric.buildActivity(ImtQuoteActivity.class, pickCountry("NZ")).create();
        TextView rate = quote.get().findViewById(R.id.imt_quote_rate);
        quote.destroy();
        settle(() -> rate.getText().toString().contains("NZD"), 3000);
        assertEquals("-", rate.getText().toString());
    }

    @Test
    public void aReviewedTransferIsSentAndItsReceiptShown() throws Exception {
        double before = StoreProbe.availableBalance(server, "10001001");
        DashboardBinding5 view = openReview();
        assertEquals("Review And Send", view.mylayPassport.toolbar.getTitle().toString());
        assertEquals("Review transfer to Kiri Walker", view.titleText.getText().toString());
        assertEquals("Send now", view.oKText.getText().toString());
        view.oKText.performClick();
        settle(() -> "Transfer sent".equals(view.titleText.getText().toString()));
        assertEquals("Transfer sent", view.titleText.getText().toString());
        assertEquals(before - 515.0, StoreProbe.availableBalance(server, "10001001"), 0.001);
    }

    @Test
    public void aRateThatMovedBeforeSendingIsShownForAcceptanceFirst() throws Exception {
        double before = StoreProbe.availableBalance(server, "10001001");
        DashboardBinding5 view = openReview();
        StoreProbe.setExchangeRate(server, "NZD", 1.1);
        view.oKText.performClick();
        settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, StoreProbe.availableBalance(server, "10001001"), 0.001);

        // Accepting the new rate sends the transfer at it: 500 AUD now buys 550 NZD.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> "Transfer sent".equals(view.titleText.getText().toString()));
        assertEquals("Transfer sent", view.titleText.getText().toString());
        assertEquals(before - 515.0, StoreProbe.availableBalance(server, "10001001"), 0.001);
    }

    @Test
    public void theRecipientsBankIsFoundByName() throws Exception {
        Intent toDetails = findBank("Example");
        assertNotNull(toDetails);
        assertEquals(ImtRecipientDetailActivity.class.getName(), toDetails.getComponent().getClassName());
        InternationalTransfer transfer = toDetails.getParcelableExtra("internationalTransfer");
        assertEquals("Example Bank of New Zealand", transfer.getFinancialBankDetails().getBankName());
        assertEquals("EXNZNZ22", transfer.getFinancialBankDetails().getSwiftCode());
        assertEquals("Auckland", transfer.getFinancialBankDetails().getCity());
        assertEquals(500.0, transfer.getQuote().getAudAmount(), 0.001);
    }

    @Test
    public void anAccountSuffixTypedInStepsIsAddedOnce() throws Exception {
        ImtRecipientDetailActivity details = Robolectric.buildActivity(ImtRecipientDetailActivity.class, findBank("Example")).setup().get();
        BottomSheetBinding form = BottomSheetBinding.bind(((ViewGroup) details.findViewById(android.R.id.content)).getChildAt(0));
        form.header.firstInput.setText("123456");
        form.header.thirdInput.setText("78");
        form.header.thirdInput.setText("7890");
        // Changing the bank passes the transfer on as it stands.
        form.header.icon.performClick();
        InternationalTransfer transfer = nextStarted().getParcelableExtra("internationalTransfer");
        assertEquals("1234567890", transfer.getFinancialBankDetails().getBankAccountOrIban());
    }

    @Test
    public void theBankNameFieldStaysOpenWhileTypedAndTheSplitCodeCloses() throws Exception {
        ImtSearchBankActivity search = Robolectric.buildActivity(ImtSearchBankActivity.class, quoteFor500()).setup().get();
        ActivityImtSearchBankBinding view = ActivityImtSearchBankBinding.bind(((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0));
        view.noteInput.setText("Exa");
        assertTrue(view.noteInput.isEnabled());
        assertFalse(view.accountInput.isEnabled());
    }

    @Test
    public void aSavedPayeeIsPickedAndQuotedWithItsBank() throws Exception {
        StoreProbe.addInternationalFavourite(server, "{\"Id\":501,\"AccountNumber\":\"10001001\","
                + "\"BeneficiaryDetails\":{\"AccountName\":\"Kiri Walker\",\"Description\":\"ASB savings\",\"CountryCode\":\"NZ\"},"
                + "\"FinancialBankDetails\":{\"FinancialBankName\":\"ASB Bank\",\"FinancialBankAccountOrIban\":\"1234567890123\","
                + "\"FinancialSwiftCode\":\"ASBBNZ2A\",\"FinancialCountryCode\":\"NZ\"}}");
        // What the eligibility screen passes on: a transfer from the chosen account.
        Gson gson = new Gson();
        JsonObject fromAccount = gson.toJsonTree(new InternationalTransfer()).getAsJsonObject();
        fromAccount.addProperty("Account", "10001001");
        Intent start = new Intent(app, ImtPayeeActivity.class)
                .putExtra("internationalTransfer", gson.fromJson(fromAccount, InternationalTransfer.class));
        ImtPayeeActivity payees = Robolectric.buildActivity(ImtPayeeActivity.class, start).setup().get();
        RecyclerView list = ListOverlayBinding.bind(((ViewGroup) payees.findViewById(android.R.id.content)).getChildAt(0)).recyclerView;
        settle(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        MotionBinding row = MotionBinding.bind(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("Kiri Walker", row.labelTwo.getText().toString());
        row.motionContainer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        row.motionContainer.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 20, 20, 0));

        Intent toQuote = nextStarted();
        assertNotNull(toQuote);
        assertEquals(ImtQuoteActivity.class.getName(), toQuote.getComponent().getClassName());
        InternationalTransfer transfer = toQuote.getParcelableExtra("internationalTransfer");
        assertEquals("ASB Bank", transfer.getFinancialBankDetails().getBankName());
        assertEquals("NZ", transfer.getFinancialBankDetails().getCountryCode());
        assertEquals("Kiri Walker", ((InternationalSavedFavourite) toQuote.getParcelableExtra("imtSavedFavourite")).getBeneficiaryDetails().getName());
    }

    @Test
    public void aSavedPayeesNameIsChangedFromItsRow() throws Exception {
        StoreProbe.addInternationalFavourite(server, "{\"Id\":502,\"AccountNumber\":\"10001001\","
                + "\"BeneficiaryDetails\":{\"AccountName\":\"Kiri Walker\",\"Description\":\"ASB savings\",\"CountryCode\":\"NZ\"},"
                + "\"FinancialBankDetails\":{\"FinancialBankName\":\"ASB Bank\",\"FinancialBankAccountOrIban\":\"1234567890123\","
                + "\"FinancialSwiftCode\":\"ASBBNZ2A\",\"FinancialCountryCode\":\"NZ\"}}");
        Gson gson = new Gson();
        JsonObject fromAccount = gson.toJsonTree(new InternationalTransfer()).getAsJsonObject();
        fromAccount.addProperty("Account", "10001001");
        Intent start = new Intent(app, ImtPayeeActivity.class)
                .putExtra("internationalTransfer", gson.fromJson(fromAccount, InternationalTransfer.class));
        ImtPayeeActivity payees = Robolectric.buildActivity(ImtPayeeActivity.class, start).setup().get();
        RecyclerView list = ListOverlayBinding.bind(((ViewGroup) payees.findViewById(android.R.id.content)).getChildAt(0)).recyclerView;
        settle(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The row's swipe panel that opens the payee for editing.
        MotionBinding.bind(list.findViewHolderForAdapterPosition(0).itemView).panelThree.performClick();

        Intent toEdit = nextStarted();
        assertNotNull(toEdit);
        assertEquals(ImtEditPayeeActivity.class.getName(), toEdit.getComponent().getClassName());
        ImtEditPayeeActivity edit = Robolectric.buildActivity(ImtEditPayeeActivity.class, toEdit).setup().get();
        FormScreenBinding3 form = FormScreenBinding3.bind(((ViewGroup) edit.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("Kiri Walker", form.etInput.getText().toString());
        assertEquals("ASB Bank", form.tvInputLabel.getText().toString());
        // An empty name can't be saved.
        form.etInput.setText("");
        assertFalse(form.btnSubmit.isEnabled());
        form.etInput.setText("Kiri at ASB");
        assertTrue(form.btnSubmit.isEnabled());
        form.btnSubmit.performClick();
        settle(() -> "Kiri at ASB".equals(savedPayeeName(502)) && edit.isFinishing());
        assertEquals("Kiri at ASB", savedPayeeName(502));
        assertTrue(edit.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    /** The name of the overseas payee [id] that the stand-in holds. */
    private String savedPayeeName(int id) {
        for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(StoreProbe.list(server, "InternationalFavourites")).getAsJsonArray()) {
            JsonObject payee = e.getAsJsonObject();
            if (payee.get("Id").getAsInt() == id) return payee.getAsJsonObject("BeneficiaryDetails").get("AccountName").getAsString();
        }
        return null;
    }

    /** Quotes 500 AUD and finds the recipient's bank by [name] on the bank search; the details screen's intent. */
    private Intent findBank(String name) throws Exception {
        Intent toBank = quoteFor500();
        assertEquals(ImtSearchBankActivity.class.getName(), toBank.getComponent().getClassName());
        ImtSearchBankActivity search = Robolectric.buildActivity(ImtSearchBankActivity.class, toBank).setup().get();
        ActivityImtSearchBankBinding view = ActivityImtSearchBankBinding.bind(((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0));
        assertFalse(view.submitButton.isEnabled());
        view.noteInput.setText(name);
        assertTrue(view.submitButton.isEnabled());
        view.submitButton.performClick();
        RecyclerView results = view.headerBinding.imtBankSearchResultsList;
        settle(() -> results.getAdapter().getItemCount() > 0);
        assertEquals(1, results.getAdapter().getItemCount());
        results.measure(0, 0);
        results.layout(0, 0, 1080, 1920);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        return nextStarted();
    }

    /** Quotes 500 AUD, finds the bank, fills in a new payee on the details screen, picks the paying account; the review. */
    private DashboardBinding5 openReview() throws Exception {
        ImtRecipientDetailActivity details = Robolectric.buildActivity(ImtRecipientDetailActivity.class, findBank("Example")).setup().get();
        BottomSheetBinding form = BottomSheetBinding.bind(((ViewGroup) details.findViewById(android.R.id.content)).getChildAt(0));
        assertFalse(form.closeButton.isEnabled());
        form.footer.amountInput.setText("Kiri Walker");
        form.footer.feeInput.setText("5 Ponsonby Road");
        form.footer.rateInput.setText("Auckland");
        form.footer.titleInput.setText(ExpenseCategory.values()[0].toString());
        // A New Zealand account: routing code, then the account split over two fields (lengths from config.xml).
        String line = "12345678901234567890123456789012345";
        form.header.secondInput.setText(line);
        form.header.firstInput.setText(line);
        assertFalse(form.closeButton.isEnabled());
        form.header.thirdInput.setText(line);
        assertTrue(form.closeButton.isEnabled());
        form.closeButton.performClick();
        Intent toAccount = nextStarted();
        assertEquals(ImtAccountActivity.class.getName(), toAccount.getComponent().getClassName());
        InternationalTransfer transfer = toAccount.getParcelableExtra("internationalTransfer");
        assertEquals("Kiri Walker", transfer.getBeneficiaryDetails().getName());
        assertEquals("NZ", transfer.getBeneficiaryDetails().getCountryCode());
        assertEquals(500.0, transfer.getQuote().getAudAmount(), 0.001);
        ImtAccountActivity accounts = Robolectric.buildActivity(ImtAccountActivity.class, toAccount).setup().get();
        RecyclerView list = RecyclerOverlayBinding3.bind(((ViewGroup) accounts.findViewById(android.R.id.content)).getChildAt(0)).list;
        settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toReview = nextStarted();
        assertEquals(ImtReviewActivity.class.getName(), toReview.getComponent().getClassName());
        ImtReviewActivity review = Robolectric.buildActivity(ImtReviewActivity.class, toReview).setup().get();
        DashboardBinding5 view = DashboardBinding5.bind(((ViewGroup) review.findViewById(android.R.id.content)).getChildAt(0));
        settle(() -> view.headText.getAdapter().getItemCount() > 0);
        return view;
    }

    /** Quotes 500 AUD to New Zealand on the quote screen and goes on; the next screen's intent. */
    private Intent quoteFor500() throws Exception {
        ImtQuoteActivity quote = Robolectric.buildActivity(ImtQuoteActivity.class, pickCountry("NZ")).setup().get();
        EditText send = firstEditText(quote.findViewById(R.id.imt_quote_send_amount));
        EditText receive = firstEditText(quote.findViewById(R.id.imt_quote_receive_amount));
        settle(() -> receive.getText().length() > 0);
        settle(() -> false, 1000);
        send.setText("500");
        settle(() -> receive.getText().toString().replace(",", "").startsWith("540.6"));
        assertEquals("540.60", receive.getText().toString());
        quote.findViewById(R.id.imt_quote_next).performClick();
        return nextStarted();
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        settle(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper while background calls finish, until [done] or ten seconds. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        settle(done, 10_000);
    }

    private static void settle(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
