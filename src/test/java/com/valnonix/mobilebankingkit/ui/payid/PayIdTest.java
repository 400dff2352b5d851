package com.valnonix.mobilebankingkit.ui.payid;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.settle;
import static com.valnonix.mobilebankingkit.ui.payment.JobSteps.nextScreen;
import static com.valnonix.mobilebankingkit.ui.payment.JobSteps.root;
import static com.valnonix.mobilebankingkit.ui.payment.JobSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.model.payid.PayId;
import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.payid.confirmation.PayIdConfirmationActivity;
import com.valnonix.mobilebankingkit.ui.payid.creation.PayIdCreationActivity;
import com.valnonix.mobilebankingkit.ui.payid.dispute.PayIdDisputeActivity;
import com.valnonix.mobilebankingkit.ui.payid.dispute.coderequest.DisputeCodeRequestActivity;
import com.valnonix.mobilebankingkit.ui.payid.dispute.confirmation.DisputeConfirmationActivity;
import com.valnonix.mobilebankingkit.ui.payid.dispute.explanation.DisputeExplanationActivity;
import com.valnonix.mobilebankingkit.ui.payid.manage.PayIdManageActivity;
import com.valnonix.mobilebankingkit.ui.payid.modify.PayIdModifyActivity;
import com.valnonix.mobilebankingkit.ui.payid.settings.PayIdSettingsActivity;
import com.valnonix.mobilebankingkit.ui.payid.verification.PayIdSmsVerificationActivity;
import com.valnonix.mobilebankingkit.ui.payment.JobSteps;
import com.valnonix.mobilebankingkit.ui.webview.InformationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ui.binding.ActionBinding;
import app.ui.binding.AsterAccountBinding;
import app.ui.binding.AsterAccountSheetBinding;
import app.ui.binding.CodeEntryBinding;
import app.ui.binding.CodeProgressBinding;
import app.ui.binding.FormBinding2;
import app.ui.binding.ProgressButtonBinding;
import app.ui.binding.RecyclerWithOverlayBinding;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;

/** The member's PayIDs as mbk://payid opens them: listed, changed, locked, registered, disputed. */
@RunWith(RobolectricTestRunner.class)
public class PayIdTest {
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
        row(JobSteps.find(form.resultsTitle, RecyclerView.class), 0).performClick();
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
        JobSteps.confirmDialog();
        // The mobile PayID is the source of agreement AGR-1002: the app warns instead of closing it.
        settle(() -> ShadowDialog.getLatestDialog() != asked);
        assertTrue(ShadowDialog.getLatestDialog() != asked && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, StoreProbe.count(server, "PayIds"));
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

    /** The full registration form filled for [payId] and sent, terms accepted; the screen that follows. */
    private Intent submitNewPayId(String payId) throws InterruptedException {
        // The bank's configuration, which the app loads at start-up, asks for the NPP terms.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            ServiceLocator.INSTANCE.getNetworkMonitor().observeConfig().blockingGet();
        } finally {
            RxAndroidPlugins.reset();
        }
        Activity create = Robolectric.buildActivity(PayIdCreationActivity.class).setup().get();
        AsterAccountSheetBinding form = AsterAccountSheetBinding.bind(root(create));
        form.etContribType.setText(payId);
        form.etContribution.performClick();
        row(JobSteps.find(form.accountSheetView, RecyclerView.class), 0).performClick();
        form.etCycleTermDuration.performClick();
        row(JobSteps.find(form.crCycleTermDuration, RecyclerView.class), 0).performClick();
        form.btnClose.performClick();

        Intent terms = nextScreen();
        assertEquals(InformationActivity.class.getName(), terms.getComponent().getClassName());
        shadowOf(create).receiveResult(terms, Activity.RESULT_OK, null);
        return nextScreen();
    }

    /** The PayID list (side menu menu_payid), its first row tapped. */
    private static Intent openListedPayId() throws InterruptedException {
        Activity list = Robolectric.buildActivity(PayIdManageActivity.class).setup().get();
        row(RecyclerWithOverlayBinding.bind(root(list)).recyclerView, 0).performClick();
        return nextScreen();
    }
}
