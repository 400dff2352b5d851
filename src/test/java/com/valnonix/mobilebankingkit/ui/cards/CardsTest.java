package com.valnonix.mobilebankingkit.ui.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.model.cards.Card;
import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.cards.activation.CardActivationActivity;
import com.valnonix.mobilebankingkit.ui.cards.activation.receipt.ActivationReceiptActivity;
import com.valnonix.mobilebankingkit.ui.cards.cancel.CancelCardActivity;
import com.valnonix.mobilebankingkit.ui.cards.cancel.CancelCardSuccessActivity;
import com.valnonix.mobilebankingkit.ui.cards.cardtoaccountlinkage.CardLinkedAccountsActivity;
import com.valnonix.mobilebankingkit.ui.cards.changepin.ChangeCardPINActivity;
import com.valnonix.mobilebankingkit.ui.cards.controls.CardControlsActivity;
import com.valnonix.mobilebankingkit.ui.cards.limits.CardLimitActivity;
import com.valnonix.mobilebankingkit.ui.cards.limits.CardLimitSuccessActivity;
import com.valnonix.mobilebankingkit.ui.cards.loststolen.LostStolenManagementActivity;
import com.valnonix.mobilebankingkit.ui.cards.loststolen.receipt.LostStolenReceiptActivity;
import com.valnonix.mobilebankingkit.ui.cards.loststolen.report.ReportLostStolenActivity;
import com.valnonix.mobilebankingkit.ui.cards.management.CardManagementActivity;
import com.valnonix.mobilebankingkit.ui.cards.reducecardlimitendtoend.reducelimit.ReduceCardLimitEndToEndActivity;
import com.valnonix.mobilebankingkit.ui.cards.reducecardlimitendtoend.success.ReduceCardLimitEndToEndSuccessActivity;
import com.valnonix.mobilebankingkit.ui.cards.replacecard.ReplaceCardActivity;
import com.valnonix.mobilebankingkit.ui.cards.replacecard.confirm.ReplaceCardConfirmActivity;
import com.valnonix.mobilebankingkit.ui.cards.replacecard.receipt.ReplaceCardReceiptActivity;
import com.valnonix.mobilebankingkit.ui.cards.virtualcard.SensitiveDetailsActivity;
import com.valnonix.mobilebankingkit.ui.deeplink.ExternalDeepLinkReceiverActivity;
import com.valnonix.mobilebankingkit.ui.remoteonboarding.RemoteOnboardingActivity;
import com.valnonix.mobilebankingkit.ui.webview.InformationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.card.codes.CardStatus;
import app.deeplink.DeepLinkParser;
import app.resources.ResourceIds;
import app.ui.binding.AsterInputBinding;
import app.ui.binding.CardDetailBinding;
import app.ui.binding.CardEntryBinding;
import app.ui.binding.CardListScreenBinding;
import app.ui.binding.CreditCardBinding;
import app.ui.binding.CreditCardBinding2;
import app.ui.binding.CreditCardItemBinding;
import app.ui.binding.DashboardBinding;
import app.ui.binding.DetailFormBinding2;
import app.ui.binding.FormScreenBinding;
import app.ui.binding.HelpItemBinding;
import app.ui.binding.KeypadScreenBinding;
import app.ui.binding.LabelFormBinding;
import app.ui.binding.LoadingOverlayBinding;
import app.ui.binding.RecyclerBinding;
import app.ui.binding.RecyclerOverlayBinding;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;

/** The card screens, from the card list (mbk://cards) on, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {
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
    public void theCardListShowsTheNewCardFirstAndOpensItsManagement() throws Exception {
        CardsActivity cards = openCardList();
        RecyclerView list = RecyclerOverlayBinding.bind(content(cards)).list;
        // The replacement row, then the inactive new card, then the active cards by index.
        assertEquals(4, list.getAdapter().getItemCount());

        Intent manage = clickCard(list, 1);
        assertEquals(CardManagementActivity.class.getName(), manage.getComponent().getClassName());
        assertEquals(3L, ((Card) manage.getParcelableExtra("card")).getId());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent replacements = nextStarted();
        assertEquals(CardsActivity.class.getName(), replacements.getComponent().getClassName());
        assertTrue(replacements.getBooleanExtra("manageReplacementCards", false));
    }

    @Test
    public void theManagementScreenLocksAndUnlocksTheCard() throws Exception {
        CardManagementActivity hub = Robolectric.buildActivity(CardManagementActivity.class, cardIntent(2)).setup().get();
        DashboardBinding view = DashboardBinding.bind(content(hub));
        settle(() -> view.container6.getVisibility() == View.VISIBLE);
        assertEquals("Lock card", view.title6.getText().toString());

        view.container6.performClick();
        confirmDialog();
        settle(() -> "1".equals(StoreProbe.cardControl(server, 1, 10)) && "Unlock card".equals(view.title6.getText().toString()));
        assertEquals("1", StoreProbe.cardControl(server, 1, 10));
        assertEquals("Unlock card", view.title6.getText().toString());

        view.container6.performClick();
        confirmDialog();
        settle(() -> "0".equals(StoreProbe.cardControl(server, 1, 10)) && "Lock card".equals(view.title6.getText().toString()));
        assertEquals("0", StoreProbe.cardControl(server, 1, 10));
        assertEquals("Lock card", view.title6.getText().toString());
    }

    @Test
    public void cardControlsTurnOnlinePurchasesOff() throws Exception {
        CardManagementActivity hub = Robolectric.buildActivity(CardManagementActivity.class, cardIntent(2)).setup().get();
        DashboardBinding hubView = DashboardBinding.bind(content(hub));
        settle(() -> hubView.container4.getVisibility() == View.VISIBLE);
        hubView.container4.performClick();
        Intent toControls = nextStarted();
        assertEquals(CardControlsActivity.class.getName(), toControls.getComponent().getClassName());

        CardControlsActivity controls = Robolectric.buildActivity(CardControlsActivity.class, toControls).setup().get();
        RecyclerView list = CardListScreenBinding.bind(content(controls)).cardControlsRecycler;
        layout(list);
        // The lock group is left to the management screen; the others by display order.
        assertEquals(3, list.getAdapter().getItemCount());
        HelpItemBinding online = HelpItemBinding.bind(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("Online purchases", online.labelText.getText().toString());
        SwitchCompat onlineSwitch = online.toggleSwitch;
        assertTrue(onlineSwitch.isChecked());

        onlineSwitch.performClick();
        settle(() -> "1".equals(StoreProbe.cardControl(server, 1, 11)));
        assertEquals("1", StoreProbe.cardControl(server, 1, 11));
        assertEquals("0", StoreProbe.cardControl(server, 1, 13));
    }

    @Test
    public void changeCardPinSetsTheNewPin() throws Exception {
        CardManagementActivity hub = Robolectric.buildActivity(CardManagementActivity.class, cardIntent(2)).setup().get();
        DashboardBinding hubView = DashboardBinding.bind(content(hub));
        settle(() -> hubView.container9.getVisibility() == View.VISIBLE);
        hubView.container9.performClick();
        Intent toPin = nextStarted();
        assertEquals(ChangeCardPINActivity.class.getName(), toPin.getComponent().getClassName());

        ChangeCardPINActivity pin = Robolectric.buildActivity(ChangeCardPINActivity.class, toPin).setup().get();
        CardDetailBinding view = CardDetailBinding.bind(content(pin));
        view.secondCodeView.setText("4826");
        view.codeView.setText("4826");
        assertTrue(view.submitButton.isEnabled());
        view.submitButton.performClick();
        settle(pin::isFinishing);
        assertTrue(pin.isFinishing());
        assertEquals("4826", StoreProbe.cardField(server, "CardSecrets", 1, "Pin"));
    }

    @Test
    public void theVirtualCardsNumberAndCvvShowAfterTheTermsAreAccepted() throws Exception {
        CardManagementActivity hub = Robolectric.buildActivity(CardManagementActivity.class, cardIntent(2)).setup().get();
        DashboardBinding hubView = DashboardBinding.bind(content(hub));
        settle(() -> hubView.container5.getVisibility() == View.VISIBLE);
        hubView.container5.performClick();
        Intent terms = nextStarted();
        assertEquals(InformationActivity.class.getName(), terms.getComponent().getClassName());
        shadowOf(hub).receiveResult(terms, Activity.RESULT_OK, new Intent());

        Intent toDetails = nextStarted();
        assertNotNull(toDetails);
        assertEquals(SensitiveDetailsActivity.class.getName(), toDetails.getComponent().getClassName());
        SensitiveDetailsActivity details = Robolectric.buildActivity(SensitiveDetailsActivity.class, toDetails).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = composeTexts(details.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("4564 5612 3456 1234"));
        assertTrue(texts.toString(), texts.contains("321"));
        assertTrue(texts.toString(), texts.contains("ALEX J CITIZEN"));
        assertTrue(texts.toString(), texts.contains("08/29"));
    }

    @Test
    public void aNewCardIsActivatedWithItsExpiryDate() throws Exception {
        CardManagementActivity hub = Robolectric.buildActivity(CardManagementActivity.class, cardIntent(1)).setup().get();
        DashboardBinding hubView = DashboardBinding.bind(content(hub));
        assertEquals(View.VISIBLE, hubView.container1.getVisibility());
        hubView.container1.performClick();
        Intent toActivation = nextStarted();
        assertEquals(CardActivationActivity.class.getName(), toActivation.getComponent().getClassName());

        CardActivationActivity activation = Robolectric.buildActivity(CardActivationActivity.class, toActivation).setup().get();
        CardEntryBinding view = CardEntryBinding.bind(content(activation));
        view.maskedEditText.setText("03/30");
        view.submitButton.performClick();
        Intent toReceipt = nextStarted();
        assertNotNull(toReceipt);
        assertEquals(ActivationReceiptActivity.class.getName(), toReceipt.getComponent().getClassName());
        assertEquals(CardStatus.ACTIVE, ((Card) toReceipt.getParcelableExtra("card")).getStatus());
        assertEquals("0", StoreProbe.cardField(server, "Cards", 3, "Status"));

        ActivationReceiptActivity receipt = Robolectric.buildActivity(ActivationReceiptActivity.class, toReceipt).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = composeTexts(receipt.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(app.getString(ResourceIds.activationReceiptTitle)));
    }

    @Test
    public void theLinkedAccountsOfACardAreListed() throws Exception {
        CardManagementActivity hub = Robolectric.buildActivity(CardManagementActivity.class, cardIntent(2)).setup().get();
        DashboardBinding hubView = DashboardBinding.bind(content(hub));
        settle(() -> hubView.container10.getVisibility() == View.VISIBLE);
        hubView.container10.performClick();
        Intent toLinked = nextStarted();
        assertEquals(CardLinkedAccountsActivity.class.getName(), toLinked.getComponent().getClassName());

        CardLinkedAccountsActivity linked = Robolectric.buildActivity(CardLinkedAccountsActivity.class, toLinked).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String texts = composeTexts(linked.getWindow().getDecorView()).toString();
        assertTrue(texts, texts.contains("Everyday Access"));
        assertTrue(texts, texts.contains("10001001"));
    }

    @Test
    public void aCardIsCancelledAfterConfirming() throws Exception {
        CardManagementActivity hub = Robolectric.buildActivity(CardManagementActivity.class, cardIntent(2)).setup().get();
        DashboardBinding hubView = DashboardBinding.bind(content(hub));
        settle(() -> hubView.container2.getVisibility() == View.VISIBLE);
        hubView.container2.performClick();
        Intent toCancel = nextStarted();
        assertEquals(CancelCardActivity.class.getName(), toCancel.getComponent().getClassName());

        CancelCardActivity cancel = Robolectric.buildActivity(CancelCardActivity.class, toCancel).setup().get();
        LoadingOverlayBinding.bind(content(cancel)).button.performClick();
        confirmDialog();
        Intent toSuccess = nextStarted();
        assertNotNull(toSuccess);
        assertEquals(CancelCardSuccessActivity.class.getName(), toSuccess.getComponent().getClassName());
        assertEquals("Visa Debit", toSuccess.getStringExtra("cardName"));
        assertTrue(StoreProbe.cardField(server, "Cards", 1, "CardOverride").contains("\"OverrideStatus\":\"2\""));
    }

    @Test
    public void aLostCardIsReportedAndItsReceiptShown() throws Exception {
        CardManagementActivity hub = Robolectric.buildActivity(CardManagementActivity.class, cardIntent(2)).setup().get();
        DashboardBinding hubView = DashboardBinding.bind(content(hub));
        settle(() -> hubView.container12.getVisibility() == View.VISIBLE);
        hubView.container12.performClick();
        Intent toLostStolen = nextStarted();
        assertEquals(LostStolenManagementActivity.class.getName(), toLostStolen.getComponent().getClassName());

        LostStolenManagementActivity lostStolen = Robolectric.buildActivity(LostStolenManagementActivity.class, toLostStolen).setup().get();
        CreditCardBinding.bind(content(lostStolen)).detailsLayout.performClick();
        Intent toReport = nextStarted();
        assertEquals(ReportLostStolenActivity.class.getName(), toReport.getComponent().getClassName());
        assertTrue(toReport.getBooleanExtra("isLost", false));

        ReportLostStolenActivity report = Robolectric.buildActivity(ReportLostStolenActivity.class, toReport).setup().get();
        CreditCardBinding2.bind(content(report)).confirmButton.performClick();
        confirmDialog();
        Intent toReceipt = nextStarted();
        assertNotNull(toReceipt);
        assertEquals(LostStolenReceiptActivity.class.getName(), toReceipt.getComponent().getClassName());
        assertEquals("4", StoreProbe.cardField(server, "Cards", 1, "Status"));

        LostStolenReceiptActivity receipt = Robolectric.buildActivity(LostStolenReceiptActivity.class, toReceipt).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = composeTexts(receipt.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(app.getString(ResourceIds.cardLostMessage)));
    }

    @Test
    public void aLostCardIsReplacedFromTheCardList() throws Exception {
        StoreProbe.setCardField(server, 1, "Status", "4");
        CardsActivity cards = openCardList();
        // The new card, the active card, then the lost one.
        Intent toReplace = clickCard(RecyclerOverlayBinding.bind(content(cards)).list, 3);
        assertEquals(ReplaceCardActivity.class.getName(), toReplace.getComponent().getClassName());

        ReplaceCardActivity replace = Robolectric.buildActivity(ReplaceCardActivity.class, toReplace).setup().get();
        DetailFormBinding2 replaceView = DetailFormBinding2.bind(content(replace));
        assertEquals(View.VISIBLE, replaceView.confirmButton.getVisibility());
        replaceView.confirmButton.performClick();
        Intent toConfirm = nextStarted();
        assertEquals(ReplaceCardConfirmActivity.class.getName(), toConfirm.getComponent().getClassName());

        ReplaceCardConfirmActivity confirm = Robolectric.buildActivity(ReplaceCardConfirmActivity.class, toConfirm).setup().get();
        LabelFormBinding confirmView = LabelFormBinding.bind(content(confirm));
        settle(confirmView.confirmButton::isEnabled);
        confirmView.confirmButton.performClick();
        Intent next = nextStarted();
        if (InformationActivity.class.getName().equals(next.getComponent().getClassName())) {
            shadowOf(confirm).receiveResult(next, Activity.RESULT_OK, new Intent());
            next = nextStarted();
        }
        assertNotNull(next);
        assertEquals(ReplaceCardReceiptActivity.class.getName(), next.getComponent().getClassName());
        Card replacement = next.getParcelableExtra("card");
        assertEquals(CardStatus.INACTIVE, replacement.getStatus());
        assertEquals("2", StoreProbe.cardField(server, "Cards", 1, "Status"));
        assertEquals("1", StoreProbe.cardField(server, "Cards", replacement.getId(), "Status"));
    }

    @Test
    public void theCreditLimitIsReducedAfterTheOnboardingPage() throws Exception {
        CardManagementActivity hub = Robolectric.buildActivity(CardManagementActivity.class, cardIntent(3)).setup().get();
        DashboardBinding hubView = DashboardBinding.bind(content(hub));
        settle(() -> hubView.container8.getVisibility() == View.VISIBLE);
        hubView.container8.performClick();
        Intent toOnboarding = nextStarted();
        assertEquals(RemoteOnboardingActivity.class.getName(), toOnboarding.getComponent().getClassName());

        RemoteOnboardingActivity onboarding = Robolectric.buildActivity(RemoteOnboardingActivity.class, toOnboarding).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toLimit = shadowOf(app).getNextStartedActivity();
        if (toLimit == null) {
            FormScreenBinding.bind(content(onboarding)).button.performClick();
            toLimit = nextStarted();
        }
        assertEquals(CardLimitActivity.class.getName(), toLimit.getComponent().getClassName());

        CardLimitActivity limit = Robolectric.buildActivity(CardLimitActivity.class, toLimit).setup().get();
        AsterInputBinding view = AsterInputBinding.bind(content(limit));
        view.input.setText("3000");
        assertTrue(view.submitButton.isEnabled());
        view.submitButton.performClick();
        confirmDialog();
        Intent toSuccess = nextStarted();
        assertNotNull(toSuccess);
        assertEquals(CardLimitSuccessActivity.class.getName(), toSuccess.getComponent().getClassName());
        assertEquals(3000.0, Double.parseDouble(StoreProbe.cardField(server, "Cards", 2, "CardLimit")), 0.001);
    }

    @Test
    public void theCreditLimitIsReducedEndToEnd() throws Exception {
        // The bank's configuration, which the app loads at start-up, switches this option on.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            ServiceLocator.INSTANCE.getNetworkMonitor().observeConfig().blockingGet();
        } finally {
            RxAndroidPlugins.reset();
        }
        CardManagementActivity hub = Robolectric.buildActivity(CardManagementActivity.class, cardIntent(3)).setup().get();
        DashboardBinding hubView = DashboardBinding.bind(content(hub));
        settle(() -> hubView.container7.getVisibility() == View.VISIBLE);
        hubView.container7.performClick();
        Intent toReduce = nextStarted();
        assertEquals(ReduceCardLimitEndToEndActivity.class.getName(), toReduce.getComponent().getClassName());

        ReduceCardLimitEndToEndActivity reduce = Robolectric.buildActivity(ReduceCardLimitEndToEndActivity.class, toReduce).setup().get();
        KeypadScreenBinding view = KeypadScreenBinding.bind(content(reduce));
        view.inputField.setText("3000");
        view.confirmButton.performClick();
        confirmDialog();
        Intent toSuccess = nextStarted();
        assertNotNull(toSuccess);
        assertEquals(ReduceCardLimitEndToEndSuccessActivity.class.getName(), toSuccess.getComponent().getClassName());
        assertEquals(3000.0, Double.parseDouble(StoreProbe.cardField(server, "Cards", 2, "CardLimit")), 0.001);
    }

    @Test
    public void aNewPinMustBeConfirmedAndNotBeASequence() throws Exception {
        CardManagementActivity hub = Robolectric.buildActivity(CardManagementActivity.class, cardIntent(2)).setup().get();
        DashboardBinding hubView = DashboardBinding.bind(content(hub));
        settle(() -> hubView.container9.getVisibility() == View.VISIBLE);
        hubView.container9.performClick();
        ChangeCardPINActivity pin = Robolectric.buildActivity(ChangeCardPINActivity.class, nextStarted()).setup().get();
        CardDetailBinding view = CardDetailBinding.bind(content(pin));

        view.secondCodeView.setText("4826");
        view.codeView.setText("4862");
        view.submitButton.performClick();
        assertEquals("PIN numbers do not match.", ShadowToast.getTextOfLatestToast());

        view.secondCodeView.setText("1234");
        view.codeView.setText("1234");
        view.submitButton.performClick();
        settle(() -> ShadowToast.getTextOfLatestToast().contains("sequence"));
        assertEquals("Please choose a 4-digit PIN that is not a sequence or a repeated digit.", ShadowToast.getTextOfLatestToast());
        assertFalse(pin.isFinishing());
        assertEquals("1357", StoreProbe.cardField(server, "CardSecrets", 1, "Pin"));
    }

    @Test
    public void aLimitOutsideTheAllowedRangeIsRefused() throws Exception {
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            ServiceLocator.INSTANCE.getNetworkMonitor().observeConfig().blockingGet();
        } finally {
            RxAndroidPlugins.reset();
        }
        CardManagementActivity hub = Robolectric.buildActivity(CardManagementActivity.class, cardIntent(3)).setup().get();
        DashboardBinding hubView = DashboardBinding.bind(content(hub));
        settle(() -> hubView.container7.getVisibility() == View.VISIBLE);
        hubView.container7.performClick();
        ReduceCardLimitEndToEndActivity reduce = Robolectric.buildActivity(ReduceCardLimitEndToEndActivity.class, nextStarted()).setup().get();
        KeypadScreenBinding view = KeypadScreenBinding.bind(content(reduce));

        // Not below the current limit of $5,000.
        view.inputField.setText("6000");
        view.confirmButton.performClick();
        assertEquals(app.getString(resources.R.string.reduce_card_limit_above_current_message, "$5,000.00"), dialogMessage());
        // Below what is owed ($1,250.40) plus the margin ($250).
        view.inputField.setText("1400");
        view.confirmButton.performClick();
        assertEquals(app.getString(resources.R.string.reduce_card_limit_out_of_range_owing_message, "$1,500.40", "$5,000.00"), dialogMessage());
        assertEquals(5000.0, Double.parseDouble(StoreProbe.cardField(server, "Cards", 2, "CardLimit")), 0.001);
    }

    @Test
    public void digitsTypedOnTheKeypadInsideTheLimitLandInOrder() throws Exception {
        CardManagementActivity hub = Robolectric.buildActivity(CardManagementActivity.class, cardIntent(3)).setup().get();
        DashboardBinding hubView = DashboardBinding.bind(content(hub));
        settle(() -> hubView.container7.getVisibility() == View.VISIBLE);
        hubView.container7.performClick();
        ReduceCardLimitEndToEndActivity reduce = Robolectric.buildActivity(ReduceCardLimitEndToEndActivity.class, nextStarted()).setup().get();
        KeypadScreenBinding view = KeypadScreenBinding.bind(content(reduce));
        RecyclerView keys = RecyclerBinding.bind(view.keyboard.getChildAt(0)).recyclerView;
        keys.measure(0, 0);
        keys.layout(0, 0, 1080, 1920);

        // "20" with the caret after the 2, then keys 3 and 4: 2340.
        view.inputField.setText("20");
        view.inputField.setSelection(1);
        keys.findViewHolderForAdapterPosition(2).itemView.performClick();
        keys.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("2340", view.inputField.getText().toString().replace(",", ""));
    }

    @Test
    public void aLimitWithCentsKeepsThemAsTyped() throws Exception {
        CardManagementActivity hub = Robolectric.buildActivity(CardManagementActivity.class, cardIntent(3)).setup().get();
        DashboardBinding hubView = DashboardBinding.bind(content(hub));
        settle(() -> hubView.container7.getVisibility() == View.VISIBLE);
        hubView.container7.performClick();
        ReduceCardLimitEndToEndActivity reduce = Robolectric.buildActivity(ReduceCardLimitEndToEndActivity.class, nextStarted()).setup().get();
        KeypadScreenBinding view = KeypadScreenBinding.bind(content(reduce));

        view.inputField.setText("2500.5");
        assertEquals("2,500.5", view.inputField.getText().toString());
    }

    // ---- helpers -------------------------------------------------------------------------------

    private CardsActivity openCardList() throws InterruptedException {
        Intent link = LoggedInMember.viewLink("mbk://cards");
        Robolectric.buildActivity(ExternalDeepLinkReceiverActivity.class, link).setup();
        Intent list = nextStarted();
        assertEquals(CardsActivity.class.getName(), list.getComponent().getClassName());
        CardsActivity cards = Robolectric.buildActivity(CardsActivity.class, list).setup().get();
        RecyclerView recycler = RecyclerOverlayBinding.bind(content(cards)).list;
        settle(() -> recycler.getAdapter().getItemCount() > 0);
        layout(recycler);
        return cards;
    }

    /** The management screen's intent for the card in row [row] of the card list. */
    private Intent cardIntent(int row) throws InterruptedException {
        CardsActivity cards = openCardList();
        return clickCard(RecyclerOverlayBinding.bind(content(cards)).list, row);
    }

    private Intent clickCard(RecyclerView list, int row) throws InterruptedException {
        CreditCardItemBinding.bind(list.findViewHolderForAdapterPosition(row).itemView).creditCardView.performClick();
        return nextStarted();
    }

    private static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirmDialog() throws InterruptedException {
        settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowDialog.reset();
    }

    /** The message of the dialog shown, which is then dismissed. */
    private static String dialogMessage() throws InterruptedException {
        settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        String text = message.getText().toString();
        dialog.dismiss();
        ShadowDialog.reset();
        return text;
    }

    /** The texts that the Compose content and the views under [view] show. */
    static List<String> composeTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof RootForTest) {
            collect(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(composeTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void collect(SemanticsNode node, List<String> texts) {
        SemanticsConfiguration config = node.getConfig();
        if (config.contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : config.get(SemanticsProperties.INSTANCE.getText())) {
                texts.add(text.getText());
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            collect(child, texts);
        }
    }

    private Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        settle(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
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
