package com.valnonix.mobilebankingkit.ui.payid;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.settle;
import static com.valnonix.mobilebankingkit.ui.payment.ScreenSteps.nextScreen;
import static com.valnonix.mobilebankingkit.ui.payment.ScreenSteps.root;
import static com.valnonix.mobilebankingkit.ui.payment.ScreenSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.model.payid.PayId;
import com.valnonix.mobilebankingkit.service.PayIdService;
import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.accounts.accountsettings.AccountSettingsActivity;
import com.valnonix.mobilebankingkit.ui.accounts.mypayid.AccountMyPayIDActivity;
import com.valnonix.mobilebankingkit.ui.payid.confirmation.PayIdConfirmationActivity;
import com.valnonix.mobilebankingkit.ui.payid.creation.PayIdCheckActivity;
import com.valnonix.mobilebankingkit.ui.payid.creation.PayIdCreationActivity;
import com.valnonix.mobilebankingkit.ui.payid.creation.PayIdQuickActivity;
import com.valnonix.mobilebankingkit.ui.payid.dispute.PayIdDisputeActivity;
import com.valnonix.mobilebankingkit.ui.payid.dispute.coderequest.DisputeCodeRequestActivity;
import com.valnonix.mobilebankingkit.ui.payid.dispute.confirmation.DisputeConfirmationActivity;
import com.valnonix.mobilebankingkit.ui.payid.dispute.explanation.DisputeExplanationActivity;
import com.valnonix.mobilebankingkit.ui.payid.manage.PayIdManageActivity;
import com.valnonix.mobilebankingkit.ui.payid.modify.PayIdModifyActivity;
import com.valnonix.mobilebankingkit.ui.payid.onboarding.PayIdOnboardingActivity;
import com.valnonix.mobilebankingkit.ui.payid.settings.PayIdSettingsActivity;
import com.valnonix.mobilebankingkit.ui.payid.verification.PayIdSmsVerificationActivity;
import com.valnonix.mobilebankingkit.ui.payment.ScreenSteps;
import com.valnonix.mobilebankingkit.ui.payment.managepayee.create.payid.ManagePayeeCreatePayIdActivity;
import com.valnonix.mobilebankingkit.ui.payment.managepayee.create.payid.ManagePayeeSavePayIdActivity;
import com.valnonix.mobilebankingkit.ui.payment.managepayee.create.success.ManagePayeeSavePayeeSuccessActivity;
import com.valnonix.mobilebankingkit.ui.webview.InformationActivity;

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

import api.payees.ManagePayeeType;
import app.ui.binding.AccountOverviewBinding3;
import app.ui.binding.ActionBinding;
import app.ui.binding.AliasTypeBinding;
import app.ui.binding.AsterAccountBinding;
import app.ui.binding.AsterAccountSheetBinding;
import app.ui.binding.CodeEntryBinding;
import app.ui.binding.CodeProgressBinding;
import app.ui.binding.FormBinding;
import app.ui.binding.FormBinding2;
import app.ui.binding.LinearLayoutBinding;
import app.ui.binding.ProgressButtonBinding;
import app.ui.binding.RecyclerOverlayBinding2;
import app.ui.binding.RecyclerWithOverlayBinding;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;

/**
 * The member's PayIDs as mbk://payid opens them: listed, changed, locked, registered (quick path and
 * full form), disputed; an account's own PayIDs; a PayID saved as a payee.
 */
@RunWith(RobolectricTestRunner.class)
public class PayIdTest {
    private BackendServer server;

    @Before
    public void logIn() throws Exception {
        // A new session, as after a logout: the services' caches (PayIDs, first-PayID rule) are empty.
        cache.CacheManager.INSTANCE.clearAll();
        server = LoggedInMember.logIn();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void aListedPayIdOpensForChanges() throws Exception {
        Intent modify = openListedPayId();
        assertEquals(PayIdModifyActivity.class.getName(), modify.getComponent().getClassName());
        PayId payId = modify.getParcelableExtra("payid");
        assertEquals("0412345678", payId.getAlias().getIdentifier());
    }

    @Test
    public void choosingAnotherNameUpdatesThePayId() throws Exception {
        Activity modify = Robolectric.buildActivity(PayIdModifyActivity.class, openListedPayId()).setup().get();
        AsterAccountBinding form = AsterAccountBinding.bind(root(modify));
        form.resultsLayout.performClick();
        row(ScreenSteps.find(form.resultsTitle, RecyclerView.class), 0).performClick();
        form.updateMessage.performClick();
        settle(() -> StoreProbe.list(server, "PayIds").contains("\"NameIsCustomised\":true"));
        assertTrue(StoreProbe.list(server, "PayIds"), StoreProbe.list(server, "PayIds").contains("\"NameIsCustomised\":true"));
    }

    @Test
    public void aPayIdThatPaysAPayToAgreementIsNotClosed() throws Exception {
        PayId payId = openListedPayId().getParcelableExtra("payid");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayIdSettingsActivity.class).putExtra("payid", payId);
        Activity settings = Robolectric.buildActivity(PayIdSettingsActivity.class, intent).setup().get();
        FormBinding2 form = FormBinding2.bind(root(settings));
        settle(() -> form.primaryButton.isEnabled());
        form.primaryButton.performClick();
        Dialog asked = ShadowDialog.getLatestDialog();
        ScreenSteps.confirmDialog();
        // The mobile PayID is the source of agreement AGR-1002: the app warns instead of closing it.
        settle(() -> ShadowDialog.getLatestDialog() != asked);
        assertTrue(ShadowDialog.getLatestDialog() != asked && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, StoreProbe.count(server, "PayIds"));
    }

    @Test
    public void lockingAPayIdDisablesItAtTheBank() throws Exception {
        PayId payId = openListedPayId().getParcelableExtra("payid");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayIdSettingsActivity.class).putExtra("payid", payId);
        Activity settings = Robolectric.buildActivity(PayIdSettingsActivity.class, intent).setup().get();
        FormBinding2 form = FormBinding2.bind(root(settings));
        settle(() -> form.toggle.isEnabled());
        form.toggle.performClick();
        // The app asks before locking once the bank has said whether a PayTo agreement uses the PayID.
        settle(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ScreenSteps.confirmDialog();
        settle(() -> StoreProbe.list(server, "PayIds").contains("\"Status\":\"2\""));
        assertTrue(StoreProbe.list(server, "PayIds"), StoreProbe.list(server, "PayIds").contains("\"Status\":\"2\""));
    }

    @Test
    public void registeringAnEmailPayIdTakesTheSmsCode() throws Exception {
        Intent smsIntent = submitNewPayId("alex.citizen@example.com");
        assertEquals(PayIdSmsVerificationActivity.class.getName(), smsIntent.getComponent().getClassName());
        Activity sms = Robolectric.buildActivity(PayIdSmsVerificationActivity.class, smsIntent).setup().get();
        CodeProgressBinding code = CodeProgressBinding.bind(root(sms));
        code.codeView.setText(server.store().lastOneTimeCode());
        code.actionButton.performClick();
        Intent confirmation = nextScreen();
        assertEquals(PayIdConfirmationActivity.class.getName(), confirmation.getComponent().getClassName());
        assertTrue(StoreProbe.list(server, "PayIds").contains("alex.citizen@example.com"));
    }

    @Test
    public void aPayIdHeldElsewhereIsDisputedWithTheSmsCode() throws Exception {
        Intent disputeIntent = submitNewPayId("jamie@example.com");
        assertEquals(PayIdDisputeActivity.class.getName(), disputeIntent.getComponent().getClassName());
        Activity dispute = Robolectric.buildActivity(PayIdDisputeActivity.class, disputeIntent).setup().get();
        ProgressButtonBinding.bind(root(dispute)).btnSubmit.performClick();
        Intent explanationIntent = nextScreen();
        assertEquals(DisputeExplanationActivity.class.getName(), explanationIntent.getComponent().getClassName());
        Activity explanation = Robolectric.buildActivity(DisputeExplanationActivity.class, explanationIntent).setup().get();
        ActionBinding.bind(root(explanation)).actionButton.performClick();
        Intent codeIntent = nextScreen();
        assertEquals(DisputeCodeRequestActivity.class.getName(), codeIntent.getComponent().getClassName());

        Activity codeScreen = Robolectric.buildActivity(DisputeCodeRequestActivity.class, codeIntent).setup().get();
        CodeEntryBinding code = CodeEntryBinding.bind(root(codeScreen));
        settle(() -> server.store().lastOneTimeCode() != null);
        code.codeView.setText(server.store().lastOneTimeCode());
        code.cancelButton.performClick();
        Intent confirmation = nextScreen();
        assertEquals(DisputeConfirmationActivity.class.getName(), confirmation.getComponent().getClassName());
        assertEquals(1, StoreProbe.count(server, "PayIdDisputes"));
    }

    @Test
    public void theQuickPathRegistersTheMobileAsAFirstPayId() throws Exception {
        // A member without a PayID: the seeded mobile PayID is closed first.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            PayIdService payIds = ServiceLocator.INSTANCE.createBillService();
            payIds.deregisterPayId(payIds.getPayIds().blockingGet().get(0)).blockingAwait();
        } finally {
            RxAndroidPlugins.reset();
        }
        loadBankConfiguration();
        Robolectric.buildActivity(PayIdCheckActivity.class).setup();
        Intent quickIntent = nextScreen();
        assertEquals(PayIdQuickActivity.class.getName(), quickIntent.getComponent().getClassName());
        Activity quick = Robolectric.buildActivity(PayIdQuickActivity.class, quickIntent).setup().get();
        LinearLayoutBinding offer = LinearLayoutBinding.bind(root(quick));
        settle(() -> offer.actionButton.isEnabled() && "0412345678".contentEquals(offer.balanceText.getText()));
        offer.actionButton.performClick();
        Intent terms = nextScreen();
        assertEquals(InformationActivity.class.getName(), terms.getComponent().getClassName());
        shadowOf(quick).receiveResult(terms, Activity.RESULT_OK, null);

        Intent[] confirmation = new Intent[1];
        settle(() -> StoreProbe.count(server, "PayIds") == 1
                && (confirmation[0] = LoggedInMember.nextStarted(PayIdConfirmationActivity.class)) != null);
        assertTrue(StoreProbe.list(server, "PayIds"), StoreProbe.list(server, "PayIds").contains("0412345678"));
        Activity done = Robolectric.buildActivity(PayIdConfirmationActivity.class, confirmation[0]).setup().get();
        assertEquals("0412345678", FormBinding.bind(root(done)).nameLabel.getText().toString());
    }

    @Test
    public void aMemberWhoHoldsAPayIdIsSentToTheFullForm() throws Exception {
        // The seed member's mobile is registered already: no quick path for a first PayID.
        Robolectric.buildActivity(PayIdCheckActivity.class).setup();
        assertEquals(PayIdOnboardingActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void anAccountsSettingsShowItsPayIds() throws Exception {
        Activity menu = Robolectric.buildActivity(AccountSettingsActivity.class,
                new Intent().putExtra("accountnumber", "10001001")).setup().get();
        RecyclerView items = menu.findViewById(R.id.information_item_list);
        String label = menu.getString(R.string.account_setting_my_payid);
        TextView entry = null;
        for (int i = 0; entry == null; i++) {
            TextView text = row(items, i).findViewById(R.id.view_text_label);
            if (text.getText().toString().startsWith(label)) entry = text;
        }
        entry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mine = LoggedInMember.nextStarted(AccountMyPayIDActivity.class);
        Activity screen = Robolectric.buildActivity(AccountMyPayIDActivity.class, mine).setup().get();
        RecyclerView list = AccountOverviewBinding3.bind(root(screen)).recyclerView;
        row(list, 0).performClick();
        Intent modify = nextScreen();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(PayIdModifyActivity.class.getName(), modify.getComponent().getClassName());
        assertEquals("0412345678", modify.<PayId>getParcelableExtra("payid").getAlias().getIdentifier());
    }

    @Test
    public void aPayIdIsSavedAsAPayeeOnceLookedUp() throws Exception {
        Intent intent = ManagePayeeType.PAYID.createIntent(RuntimeEnvironment.getApplication());
        Activity add = Robolectric.buildActivity(ManagePayeeCreatePayIdActivity.class, intent).setup().get();
        AliasTypeBinding lookUp = AliasTypeBinding.bind(root(add));
        lookUp.inputLayout.setText("0400111222");
        lookUp.closeButton.performClick();
        Intent saveIntent = nextScreen();
        assertEquals(ManagePayeeSavePayIdActivity.class.getName(), saveIntent.getComponent().getClassName());
        Activity save = Robolectric.buildActivity(ManagePayeeSavePayIdActivity.class, saveIntent).setup().get();
        RecyclerOverlayBinding2 confirm = RecyclerOverlayBinding2.bind(root(save));
        List<EditText> inputs = ScreenSteps.fields(confirm.recyclerList);
        inputs.get(inputs.size() - 1).setText("Sam");
        confirm.actionButton.performClick();
        settle(() -> StoreProbe.list(server, "NppPayees").contains("0400111222"));
        assertTrue(StoreProbe.list(server, "NppPayees"), StoreProbe.list(server, "NppPayees").contains("0400111222"));
        assertEquals(ManagePayeeSavePayeeSuccessActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void theRegistrationFormKeepsItsChoicesWhenTurned() throws Exception {
        loadBankConfiguration();
        ActivityController<PayIdCreationActivity> create = Robolectric.buildActivity(PayIdCreationActivity.class).setup();
        AsterAccountSheetBinding form = AsterAccountSheetBinding.bind(root(create.get()));
        form.etContribType.setText("alex.citizen@example.com");
        form.etContribution.performClick();
        row(ScreenSteps.find(form.accountSheetView, RecyclerView.class), 0).performClick();
        form.etCycleTermDuration.performClick();
        row(ScreenSteps.find(form.crCycleTermDuration, RecyclerView.class), 0).performClick();
        create.recreate();
        AsterAccountSheetBinding.bind(root(create.get())).btnClose.performClick();
        assertEquals(InformationActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    /** The full registration form filled for [payId] and sent, terms accepted; the screen that follows. */
    private Intent submitNewPayId(String payId) throws InterruptedException {
        loadBankConfiguration();
        Activity create = Robolectric.buildActivity(PayIdCreationActivity.class).setup().get();
        AsterAccountSheetBinding form = AsterAccountSheetBinding.bind(root(create));
        form.etContribType.setText(payId);
        form.etContribution.performClick();
        row(ScreenSteps.find(form.accountSheetView, RecyclerView.class), 0).performClick();
        form.etCycleTermDuration.performClick();
        row(ScreenSteps.find(form.crCycleTermDuration, RecyclerView.class), 0).performClick();
        form.btnClose.performClick();

        Intent terms = nextScreen();
        assertEquals(InformationActivity.class.getName(), terms.getComponent().getClassName());
        shadowOf(create).receiveResult(terms, Activity.RESULT_OK, null);
        return nextScreen();
    }

    /** The bank's configuration, which the app loads at start-up; it asks for the NPP terms. */
    private static void loadBankConfiguration() {
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            ServiceLocator.INSTANCE.getNetworkMonitor().observeConfig().blockingGet();
        } finally {
            RxAndroidPlugins.reset();
        }
    }

    /** The PayID list (side menu menu_payid), its first row tapped. */
    private static Intent openListedPayId() throws InterruptedException {
        Activity list = Robolectric.buildActivity(PayIdManageActivity.class).setup().get();
        row(RecyclerWithOverlayBinding.bind(root(list)).recyclerView, 0).performClick();
        return nextScreen();
    }
}
