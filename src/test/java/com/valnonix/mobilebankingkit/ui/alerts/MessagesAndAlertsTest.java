package com.valnonix.mobilebankingkit.ui.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.model.account.AccountBasicData;
import com.valnonix.mobilebankingkit.model.cards.Card;
import com.valnonix.mobilebankingkit.model.inbox.MessageDetails;
import com.valnonix.mobilebankingkit.model.inbox.MessageSummary;
import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.alerts.account.AccountAlertsActivity;
import com.valnonix.mobilebankingkit.ui.alerts.account.scheduledbalance.ScheduledBalanceAlertActivity;
import com.valnonix.mobilebankingkit.ui.alerts.account.threshold.ThresholdAlertActivity;
import com.valnonix.mobilebankingkit.ui.alerts.card.CardAlertsActivity;
import com.valnonix.mobilebankingkit.ui.alerts.card.alertmode.CardAlertActivity;
import com.valnonix.mobilebankingkit.ui.alerts.deductionaccount.DeductionAccountActivity;
import com.valnonix.mobilebankingkit.ui.alerts.registration.AlertsRegistrationActivity;
import com.valnonix.mobilebankingkit.ui.alerts.settings.AlertsSettingsActivity;
import com.valnonix.mobilebankingkit.ui.cards.CardsActivity;
import com.valnonix.mobilebankingkit.ui.cards.management.CardManagementActivity;
import com.valnonix.mobilebankingkit.ui.deeplink.ExternalDeepLinkReceiverActivity;
import com.valnonix.mobilebankingkit.ui.renlefen.RenleFenSummaryActivity;
import com.valnonix.mobilebankingkit.ui.renlefen.create.RenleFenActivity;
import com.valnonix.mobilebankingkit.ui.renlefen.create.RenleFenSuccessActivity;
import com.valnonix.mobilebankingkit.ui.renlefen.message.RenleFenMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.attachment.ui.MessageDetailAdapter;
import app.attachment.ui.SummaryAdapter;
import app.deeplink.DeepLinkParser;
import app.payment.accountlist.PaymentAccountAdapter;
import app.resources.ResourceIds;
import app.ui.binding.AccountDetailsBinding2;
import app.ui.binding.AccountFormBinding;
import app.ui.binding.CardEntryFormBinding;
import app.ui.binding.CoordinatorFormBinding2;
import app.ui.binding.CreditCardBinding3;
import app.ui.binding.CreditCardItemBinding;
import app.ui.binding.DashboardBinding;
import app.ui.binding.FormScreenBinding2;
import app.ui.binding.ListScreenBinding5;
import app.ui.binding.LoginFormBinding;
import app.ui.binding.OverlayListBinding;
import app.ui.binding.PaymentFormBinding;
import app.ui.binding.RecyclerOverlayBinding;
import app.ui.binding.RecyclerScreenBinding2;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;

/**
 * The alerts hub, registration, settings, account and card alerts, and the secure mail inbox,
 * thread and form of the seed member, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndAlertsTest {
    private static final String MEMBER_NUMBER = "12345678";
    private static final String PASSWORD = "Passw0rd!";
    private static final String PIN = "2580";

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
    public void alertsHubShowsTheMembersAlertsAndTurnsOneOn() throws Exception {
        AlertsActivity hub = Robolectric.buildActivity(AlertsActivity.class).setup().get();
        SwitchCompat paymentDue = hub.findViewById(R.id.alerts_payment_due);
        SwitchCompat negativeBalance = hub.findViewById(R.id.alerts_negative_balance);
        settle(paymentDue::isChecked);
        assertTrue(paymentDue.isChecked());
        assertFalse(negativeBalance.isChecked());

        negativeBalance.performClick();
        settle(() -> hub.getString(R.string.alerts_enabled).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(hub.getString(R.string.alerts_enabled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inboxListsTheThreadsAndOpensOne() throws Exception {
        RenleFenSummaryActivity inbox = Robolectric.buildActivity(RenleFenSummaryActivity.class).setup().get();
        SummaryAdapter summaries = (SummaryAdapter) OverlayListBinding.bind(root(inbox)).recycler.getAdapter();
        settle(() -> summaries.getCurrentList().size() >= 2);
        MessageSummary card = null;
        for (MessageSummary summary : summaries.getCurrentList()) {
            if ("Your new card is on its way".equals(summary.getSubject())) card = summary;
        }
        assertTrue(card != null);

        Intent open = new Intent(inbox, RenleFenMessageActivity.class).putExtra("latestmessagesummary", card);
        RenleFenMessageActivity thread = Robolectric.buildActivity(RenleFenMessageActivity.class, open).setup().get();
        MessageDetailAdapter messages = (MessageDetailAdapter) RecyclerScreenBinding2.bind(root(thread)).listView.getAdapter();
        settle(() -> !messages.getCurrentList().isEmpty());
        List<MessageDetails> details = messages.getCurrentList();
        assertTrue(details.get(0).getBody().startsWith("Hi Alex, your new Mastercard Debit card"));
    }

    @Test
    public void aRefreshThatSucceedsAfterAFailedOneShowsNoError() throws Exception {
        RenleFenSummaryActivity inbox = Robolectric.buildActivity(RenleFenSummaryActivity.class).setup().get();
        OverlayListBinding view = OverlayListBinding.bind(root(inbox));
        SummaryAdapter summaries = (SummaryAdapter) view.recycler.getAdapter();
        settle(() -> summaries.getCurrentList().size() >= 2);
        ShadowToast.reset();
        StoreProbe.setEntryField(server, "Messages", "MessageId", "3001", "Priority", "high");
        view.footer.toolbar.getMenu().performIdentifierAction(R.id.refresh, 0);
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(summaries.getCurrentList().isEmpty());

        ShadowToast.reset();
        StoreProbe.setEntryField(server, "Messages", "MessageId", "3001", "Priority", "1");
        view.footer.toolbar.getMenu().performIdentifierAction(R.id.refresh, 0);
        settle(() -> summaries.getCurrentList().size() >= 2);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void theInboxKeepsItsThreadsWhileARefreshLoads() throws Exception {
        RenleFenSummaryActivity inbox = Robolectric.buildActivity(RenleFenSummaryActivity.class).setup().get();
        OverlayListBinding view = OverlayListBinding.bind(root(inbox));
        SummaryAdapter summaries = (SummaryAdapter) view.recycler.getAdapter();
        settle(() -> summaries.getCurrentList().size() >= 2);
        int shown = summaries.getCurrentList().size();
        view.footer.toolbar.getMenu().performIdentifierAction(R.id.refresh, 0);
        assertEquals(shown, summaries.getCurrentList().size());
        settle(() -> view.overlay.getVisibility() != View.VISIBLE);
        assertEquals(shown, summaries.getCurrentList().size());
    }

    @Test
    public void anEmptyMessageIsRefusedWithTheFormsMessage() throws Exception {
        RenleFenActivity form = Robolectric.buildActivity(RenleFenActivity.class).setup().get();
        FormScreenBinding2 binding = FormScreenBinding2.bind(root(form));
        settle(() -> binding.loadingOverlay.getVisibility() != View.VISIBLE);
        binding.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(form.getString(R.string.renleFenCategoryError), String.valueOf(binding.amountLayout.getError()));
    }

    @Test
    public void aNewMessageIsSentAndTheSuccessScreenOpens() throws Exception {
        int before = StoreProbe.count(server, "Messages");
        RenleFenActivity form = Robolectric.buildActivity(RenleFenActivity.class).setup().get();
        FormScreenBinding2 view = FormScreenBinding2.bind(root(form));
        settle(() -> view.loadingOverlay.getVisibility() != View.VISIBLE);
        view.amountInput.performClick();
        RecyclerView categories = recyclerIn(view.sheetSelector);
        settle(() -> categories.getAdapter().getItemCount() > 0);
        layout(categories);
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        view.accountInput.setText("Card delivery");
        view.noteInput.setText("When will my new card arrive?");

        view.submitButton.performClick();
        settle(() -> StoreProbe.count(server, "Messages") > before && shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(before + 1, StoreProbe.count(server, "Messages"));
        assertTrue(StoreProbe.list(server, "Messages").contains("When will my new card arrive?"));
        Intent next = nextStarted(form, RenleFenSuccessActivity.class);
        assertEquals("send", next.getStringExtra("action_key"));
    }

    @Test
    public void registeringForAlertsSavesTheNumberAndFeeAccountThenOpensTheSettings() throws Exception {
        AlertsRegistrationActivity form = Robolectric.buildActivity(AlertsRegistrationActivity.class).setup().get();
        CoordinatorFormBinding2 view = CoordinatorFormBinding2.bind(root(form));
        view.secondInput.setText("0498765432");
        // The fee account is still to pick.
        assertFalse(view.actionButton.isEnabled());

        view.firstInput.performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(DeductionAccountActivity.class.getName(), toPicker.intent.getComponent().getClassName());
        DeductionAccountActivity picker = Robolectric.buildActivity(DeductionAccountActivity.class, toPicker.intent).setup().get();
        RecyclerView accounts = ListScreenBinding5.bind(root(picker)).recyclerView;
        PaymentAccountAdapter adapter = (PaymentAccountAdapter) accounts.getAdapter();
        settle(() -> adapter.getItemCount() > 0);
        layout(accounts);
        int row = -1;
        for (int i = 0; i < adapter.getCurrentList().size(); i++) {
            if ("10001002".equals(adapter.getCurrentList().get(i).getAccount().getAccountNumber())) row = i;
        }
        accounts.findViewHolderForAdapterPosition(row).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(form).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bonus Saver", view.firstInput.getText().toString());
        assertTrue(view.actionButton.isEnabled());

        view.actionButton.performClick();
        // The form shows its button again once the request has finished.
        settle(() -> view.actionButton.getVisibility() == View.VISIBLE);
        assertEquals("0498765432", StoreProbe.objectField(server, "AlertRegistration", "MobilePhoneNumber"));
        assertEquals("10001002", StoreProbe.objectField(server, "AlertRegistration", "ChargeAccountNumber"));
        Intent next = nextStarted(form, AlertsSettingsActivity.class);
        assertTrue(next.getBooleanExtra("IsRegistration", false));
    }

    @Test
    public void alertSettingsTurnOnEmailAlerts() throws Exception {
        AlertsSettingsActivity settings = Robolectric.buildActivity(AlertsSettingsActivity.class).setup().get();
        LoginFormBinding view = LoginFormBinding.bind(root(settings));
        settle(() -> "alex.citizen@example.com".equals(view.emailInput.getText().toString()));
        assertTrue(view.phoneSwitch.isChecked());
        assertFalse(view.rememberSwitch.isChecked());

        view.rememberSwitch.performClick();
        assertTrue(view.submitButton.isEnabled());
        view.submitButton.performClick();
        settle(() -> "true".equals(StoreProbe.objectField(server, "AlertSettings", "EmailAlert")));
        assertEquals("true", StoreProbe.objectField(server, "AlertSettings", "EmailAlert"));
        assertEquals("true", StoreProbe.objectField(server, "AlertSettings", "SmsAlert"));
    }

    @Test
    public void anAccountsBalanceAlertIsShownAndChanged() throws Exception {
        AccountBasicData everyday = account("10001001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountAlertsActivity.class).putExtra("SourceAccount", everyday);
        AccountAlertsActivity alerts = Robolectric.buildActivity(AccountAlertsActivity.class, intent).setup().get();
        AccountDetailsBinding2 view = AccountDetailsBinding2.bind(root(alerts));
        settle(() -> view.tvAccountDetails.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view.tvAccountDetails.getVisibility());
        assertEquals(View.GONE, view.tvBalance.getVisibility());

        view.llAccountDetails.performClick();
        Intent toThreshold = nextStarted(alerts, ThresholdAlertActivity.class);
        ThresholdAlertActivity threshold = Robolectric.buildActivity(ThresholdAlertActivity.class, toThreshold).setup().get();
        AccountFormBinding form = AccountFormBinding.bind(root(threshold));
        settle(() -> form.amountInput.getText().toString().equals("100.00"));
        assertTrue(form.switchToggle.isChecked());
        form.nameInput.setText("5000");
        assertTrue(form.submitButton.isEnabled());
        form.submitButton.performClick();
        settle(() -> balanceAlert("10001001").has("HighBalanceAmount") && !balanceAlert("10001001").get("HighBalanceAmount").isJsonNull());
        assertEquals(5000.0, balanceAlert("10001001").get("HighBalanceAmount").getAsDouble(), 0.001);
        assertEquals(100.0, balanceAlert("10001001").get("LowBalanceAmount").getAsDouble(), 0.001);
    }

    @Test
    public void aCardsEftposAlertIsTurnedOn() throws Exception {
        Intent link = LoggedInMember.viewLink("mbk://cards");
        Activity receiver = Robolectric.buildActivity(ExternalDeepLinkReceiverActivity.class, link).setup().get();
        CardsActivity cards = Robolectric.buildActivity(CardsActivity.class, nextStarted(receiver, CardsActivity.class)).setup().get();
        RecyclerView list = RecyclerOverlayBinding.bind(root(cards)).list;
        settle(() -> list.getAdapter().getItemCount() > 2);
        layout(list);
        // The replacement row, the new card, then the active debit card (id 1).
        CreditCardItemBinding.bind(list.findViewHolderForAdapterPosition(2).itemView).creditCardView.performClick();
        Intent toHub = nextStarted(cards, CardManagementActivity.class);
        CardManagementActivity hub = Robolectric.buildActivity(CardManagementActivity.class, toHub).setup().get();
        DashboardBinding.bind(root(hub)).container3.performClick();
        settle(() -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent toAlerts = nextStarted(hub, CardAlertsActivity.class);
        assertEquals(1L, ((Card) toAlerts.getParcelableExtra("card")).getId());
        CardAlertsActivity alerts = Robolectric.buildActivity(CardAlertsActivity.class, toAlerts).setup().get();
        CreditCardBinding3 view = CreditCardBinding3.bind(root(alerts));
        settle(() -> view.expirySubtitle.getVisibility() == View.VISIBLE && view.topSubtitle.getVisibility() == View.GONE);
        // The seed member has an ATM withdrawal alert on this card and no EFTPOS alert.
        assertEquals(View.VISIBLE, view.expirySubtitle.getVisibility());
        assertEquals(View.GONE, view.topSubtitle.getVisibility());

        view.topLayout.performClick();
        Intent toMode = nextStarted(alerts, CardAlertActivity.class);
        assertEquals(6, toMode.getIntExtra("mode", 0));
        CardAlertActivity eftpos = Robolectric.buildActivity(CardAlertActivity.class, toMode).setup().get();
        CardEntryFormBinding form = CardEntryFormBinding.bind(root(eftpos));
        settle(() -> false, 500);
        assertFalse(form.debounceSwitch.isChecked());
        form.debounceSwitch.performClick();
        settle(() -> StoreProbe.object(server, "Alerts").contains("\"EFTPOSAlert\":{") && ShadowToast.getTextOfLatestToast() != null);
        assertEquals(eftpos.getString(ResourceIds.alertSaved), ShadowToast.getTextOfLatestToast());
        assertTrue(StoreProbe.object(server, "Alerts").contains("\"EFTPOSAlert\":{"));
    }

    @Test
    public void aCardsThresholdAlertKeepsItsOptionWhenOnlyTheAmountIsChanged() throws Exception {
        AtomicReference<Card> debit = new AtomicReference<>();
        ServiceLocator.INSTANCE.getCryptoService().observeCards().subscribe(cards -> {
            for (Card card : cards) if (card.getId() == 1L) debit.set(card);
        }, error -> { });
        settle(() -> debit.get() != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardAlertActivity.class)
                .putExtra("card", debit.get()).putExtra("mode", 6);
        CardEntryFormBinding form = CardEntryFormBinding.bind(root(Robolectric.buildActivity(CardAlertActivity.class, intent).setup().get()));
        settle(() -> false, 500);
        form.optionSwitch.setChecked(true);
        form.asterEditText.setText("50");
        form.inputEditText.performClick();
        RecyclerView options = recyclerIn(form.bottomSheetSelector);
        layout(options);
        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        form.submitButton.performClick();
        settle(() -> thresholdAlert(6).has("RegistrationId"));

        // Reopened, the screen shows the saved alert; only its amount is changed.
        CardEntryFormBinding edit = CardEntryFormBinding.bind(root(Robolectric.buildActivity(CardAlertActivity.class, intent).setup().get()));
        settle(() -> "50".equals(edit.asterEditText.getText().toString()));
        edit.asterEditText.setText("75");
        edit.submitButton.performClick();
        settle(() -> thresholdAlert(6).get("Amount").getAsDouble() == 75.0);
        assertEquals(75.0, thresholdAlert(6).get("Amount").getAsDouble(), 0.001);
        assertEquals(1, thresholdAlert(6).get("Term").getAsInt());
        assertEquals(1, thresholdAlert(6).get("Period").getAsInt());
    }

    @Test
    public void aWeeklyScheduledBalanceAlertIsSetForTheAccount() throws Exception {
        AccountBasicData everyday = account("10001001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountAlertsActivity.class).putExtra("SourceAccount", everyday);
        AccountAlertsActivity alerts = Robolectric.buildActivity(AccountAlertsActivity.class, intent).setup().get();
        AccountDetailsBinding2 view = AccountDetailsBinding2.bind(root(alerts));
        settle(() -> view.tvAccountDetails.getVisibility() == View.VISIBLE);
        view.llBalanceSection.performClick();
        Intent toScheduled = nextStarted(alerts, ScheduledBalanceAlertActivity.class);
        ScheduledBalanceAlertActivity scheduled = Robolectric.buildActivity(ScheduledBalanceAlertActivity.class, toScheduled).setup().get();
        PaymentFormBinding form = PaymentFormBinding.bind(root(scheduled));
        settle(() -> false, 500);
        assertFalse(form.switchToggle.isChecked());

        form.switchToggle.performClick();
        form.amountInput.performClick();
        RecyclerView frequencies = recyclerIn(form.bottomSheetSelector);
        layout(frequencies);
        frequencies.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Weekly", form.amountInput.getText().toString());
        form.noteInput.performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        form.nameInput.performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(form.submitButton.isEnabled());
        form.submitButton.performClick();
        settle(() -> scheduledAlert("10001001").has("RegistrationId")
                && scheduled.getString(ResourceIds.scheduledBalanceAlertSaved).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject saved = scheduledAlert("10001001");
        assertEquals(1, saved.get("Term").getAsInt());
        assertEquals(1, saved.get("Period").getAsInt());
        assertEquals(scheduled.getString(ResourceIds.scheduledBalanceAlertSaved), ShadowToast.getTextOfLatestToast());
    }

    /** The scheduled balance alert of account [number] in the stand-in. */
    private JsonObject scheduledAlert(String number) {
        for (JsonElement e : JsonParser.parseString(StoreProbe.objectField(server, "Alerts", "AccountAlerts")).getAsJsonArray()) {
            if (number.equals(e.getAsJsonObject().get("AccountNumber").getAsString())) {
                JsonElement alert = e.getAsJsonObject().get("ScheduledBalanceAdviceAlert");
                return alert == null || alert.isJsonNull() ? new JsonObject() : alert.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** The threshold alert of transaction type [type] on card 1 in the stand-in. */
    private JsonObject thresholdAlert(int type) {
        for (JsonElement e : JsonParser.parseString(StoreProbe.objectField(server, "Alerts", "CardAlerts")).getAsJsonArray()) {
            if (e.getAsJsonObject().get("CardIndex").getAsInt() != 1) continue;
            for (JsonElement t : e.getAsJsonObject().getAsJsonArray("ThresholdAlert")) {
                if (t.getAsJsonObject().get("AlertTransactionType").getAsInt() == type) return t.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** The balance alert of account [number] in the stand-in. */
    private JsonObject balanceAlert(String number) {
        for (JsonElement e : JsonParser.parseString(StoreProbe.objectField(server, "Alerts", "AccountAlerts")).getAsJsonArray()) {
            if (number.equals(e.getAsJsonObject().get("AccountNumber").getAsString())) {
                JsonElement alert = e.getAsJsonObject().get("AccountBalanceAlert");
                return alert == null || alert.isJsonNull() ? new JsonObject() : alert.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private static AccountBasicData account(String number) throws InterruptedException {
        AtomicReference<AccountBasicData> found = new AtomicReference<>();
        ServiceLocator.INSTANCE.createSessionManager().observeBasicAccounts().subscribe(accounts -> {
            for (AccountBasicData account : accounts) if (number.equals(account.getAccountNumber())) found.set(account);
        }, error -> { });
        settle(() -> found.get() != null);
        return found.get();
    }

    /** The next screen [from] started that is [screen], skipping others (such as a picker started for a result). */
    private static Intent nextStarted(Activity from, Class<? extends Activity> screen) {
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) return next;
        }
        throw new AssertionError("Not started: " + screen.getName());
    }

    private static RecyclerView recyclerIn(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recyclerIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    private static View root(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Runs the main looper while background calls finish, until [done] or ten seconds. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        settle(done, 10_000);
    }

    /** Runs the main looper, its clock included (debounced switches), until [done] or [millis]. */
    private static void settle(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
