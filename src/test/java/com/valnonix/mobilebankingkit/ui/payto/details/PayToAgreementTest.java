package com.valnonix.mobilebankingkit.ui.payto.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.testing.TestWorkerBuilder;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.api.request.velnolix.UserAgreementAction;
import com.valnonix.mobilebankingkit.api.response.velnolix.AgreementDetails;
import com.valnonix.mobilebankingkit.ui.payment.ScreenSteps;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.payto.SuccessActivity;
import com.valnonix.mobilebankingkit.ui.payto.attention.AgreementsAttentionActivity;
import com.valnonix.mobilebankingkit.ui.payto.agreements.VelnoLixActivity;
import com.valnonix.mobilebankingkit.ui.payto.details.accountpicker.AccountAdapter;
import com.valnonix.mobilebankingkit.ui.payto.details.accountpicker.AccountListItem;
import com.valnonix.mobilebankingkit.ui.payto.details.accountpicker.AccountSourceActivity;
import com.valnonix.mobilebankingkit.ui.payto.details.accountpicker.AccountSourceContract;
import com.valnonix.mobilebankingkit.ui.payto.notification.AgreementsNotificationsActivity;
import com.valnonix.mobilebankingkit.worker.PayToNotificationWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

import app.payto.details.PayToAgreementDetailsPresenter;
import app.ui.binding.CardTitleBinding;
import app.ui.binding.ListItemBinding3;
import app.ui.binding.LoadingRecyclerBinding;
import app.ui.binding.RecyclerScreenBinding3;
import app.ui.binding.RecyclerContentBinding;
import app.ui.binding.TabScreenBinding;
import app.ui.widgets.ToastDialog;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;

/** A PayTo agreement opened from its id and answered, against the backend stand-in (seed agreements). */
@RunWith(RobolectricTestRunner.class)
public class PayToAgreementTest {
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
    public void authorisingAPendingAgreementMakesItActive() throws Exception {
        PayToAgreementDetailsActivity details = open("AGR-1002");
        details.authoriseAgreement(UserAgreementAction.CONFIRM, true);
        Intent next = nextStarted(details);
        assertEquals(SuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("authorise", next.getStringExtra("action_key"));
        assertEquals("4", StoreProbe.agreementStatus(server, "AGR-1002"));
    }

    @Test
    public void resumingANonPausedAgreementIsRefusedAndNothingChanges() throws Exception {
        PayToAgreementDetailsActivity details = open("AGR-1001");
        presenter(details).setResume();
        settle(() -> false, 1_000);
        assertEquals(null, shadowOf(details).getNextStartedActivity());
        assertEquals("4", StoreProbe.agreementStatus(server, "AGR-1001"));
    }

    @Test
    public void pausingAnActiveAgreementFromItsDetailsConfirmsAndPausesIt() throws Exception {
        PayToAgreementDetailsActivity details = open("AGR-1001");
        assertTrue(LoggedInMember.clickText(details, details.getString(R.string.pause_button)));
        Intent toAttention = nextStarted(details);
        assertEquals(AgreementsAttentionActivity.class.getName(), toAttention.getComponent().getClassName());
        assertEquals("pause", toAttention.getStringExtra("action_key"));
        AgreementsAttentionActivity attention =
                Robolectric.buildActivity(AgreementsAttentionActivity.class, toAttention).setup().get();
        RecyclerScreenBinding3 view = RecyclerScreenBinding3.bind(ScreenSteps.root(attention));
        assertEquals(attention.getString(R.string.pause_title), view.titleView.getText().toString());
        view.actionButton.performClick();
        Intent[] next = new Intent[1];
        settle(() -> "6".equals(StoreProbe.agreementStatus(server, "AGR-1001"))
                && (next[0] = shadowOf(attention).getNextStartedActivity()) != null && attention.isFinishing(), 10_000);
        assertEquals("6", StoreProbe.agreementStatus(server, "AGR-1001"));
        assertNotNull(next[0]);
        assertEquals(SuccessActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("pause", next[0].getStringExtra("action_key"));
        assertTrue(attention.isFinishing());
    }

    @Test
    public void aPauseTheBankRefusesShowsRetryAndLeavesTheAgreement() throws Exception {
        // Only an active agreement can be paused; AGR-1002 still waits for the member.
        AgreementDetails pending = presenter(open("AGR-1002")).getAgreement();
        Intent intent = new Intent(app, AgreementsAttentionActivity.class)
                .putExtra("agreement_details", pending).putExtra("action_key", "pause");
        AgreementsAttentionActivity attention = Robolectric.buildActivity(AgreementsAttentionActivity.class, intent).setup().get();
        RecyclerScreenBinding3.bind(ScreenSteps.root(attention)).actionButton.performClick();
        settle(() -> ShadowDialog.getLatestDialog() instanceof ToastDialog, 10_000);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof ToastDialog);
        View message = ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(attention.getString(R.string.retry_message), CardTitleBinding.bind(message).titleText.getText().toString());
        assertEquals("1", StoreProbe.agreementStatus(server, "AGR-1002"));
        assertEquals(null, shadowOf(attention).getNextStartedActivity());
        assertFalse(attention.isFinishing());
    }

    @Test
    public void aListedAgreementOpensItsDetails() throws Exception {
        VelnoLixActivity list = Robolectric.buildActivity(VelnoLixActivity.class).setup().get();
        ScreenSteps.row(TabScreenBinding.bind(ScreenSteps.root(list)).recyclerView, 0).performClick();
        Intent next = ScreenSteps.nextScreen();
        assertEquals(PayToAgreementDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("agreement_id").startsWith("AGR-"));
    }

    @Test
    public void payingFromAnotherAccountAmendsTheAgreement() throws Exception {
        AgreementDetails agreement = presenter(open("AGR-1001")).getAgreement();
        Intent intent = new Intent(app, AccountSourceActivity.class).putExtra("agreement", agreement);
        AccountSourceActivity picker = Robolectric.buildActivity(AccountSourceActivity.class, intent).setup().get();
        RecyclerView rows = LoadingRecyclerBinding.bind(ScreenSteps.root(picker)).recyclerView;
        settle(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1, 10_000);
        List<AccountSourceContract.ListItem> items = ((AccountAdapter) rows.getAdapter()).getItems();
        int other = -1;
        for (int i = 0; i < items.size(); i++) {
            if (other < 0 && items.get(i) instanceof AccountListItem && !items.get(i).getSelected()) other = i;
        }
        assertTrue("another account is offered", other >= 0);
        ScreenSteps.row(rows, other).performClick();
        settle(picker::isFinishing, 10_000);
        assertTrue(picker.isFinishing());
        for (JsonElement e : JsonParser.parseString(StoreProbe.list(server, "Agreements")).getAsJsonArray()) {
            if ("AGR-1001".equals(e.getAsJsonObject().get("Id").getAsString())) {
                assertNotEquals("10001001", e.getAsJsonObject().get("SourceAccountNumber").getAsString());
            }
        }
    }

    @Test
    public void aNotificationNeedingAttentionOpensItsAgreement() throws Exception {
        // The app's worker (enqueued at start-up) fetches the agreements that wait on the member.
        TestWorkerBuilder.from(app, PayToNotificationWorker.class, (Executor) Runnable::run).build().doWork();
        AgreementsNotificationsActivity list = Robolectric.buildActivity(AgreementsNotificationsActivity.class).setup().get();
        RecyclerView rows = RecyclerContentBinding.bind(ScreenSteps.root(list)).recyclerView;
        View first = ScreenSteps.row(rows, 0);
        assertEquals("Gym Direct", ListItemBinding3.bind(first).titleText.getText().toString());
        first.performClick();
        Intent next = ScreenSteps.nextScreen();
        assertEquals(PayToAgreementDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("AGR-1002", next.getStringExtra("agreement_id"));
    }

    private PayToAgreementDetailsActivity open(String id) throws Exception {
        Intent intent = new Intent(app, PayToAgreementDetailsActivity.class).putExtra("agreement_id", id);
        PayToAgreementDetailsActivity details =
                Robolectric.buildActivity(PayToAgreementDetailsActivity.class, intent).setup().get();
        PayToAgreementDetailsPresenter presenter = presenter(details);
        settle(() -> presenter.getAgreement() != null, 10_000);
        assertNotNull(presenter.getAgreement());
        return details;
    }

    private static PayToAgreementDetailsPresenter presenter(PayToAgreementDetailsActivity details) throws Exception {
        Field field = PayToAgreementDetailsActivity.class.getDeclaredField("presenter");
        field.setAccessible(true);
        return (PayToAgreementDetailsPresenter) field.get(details);
    }

    private static Intent nextStarted(PayToAgreementDetailsActivity details) throws InterruptedException {
        Intent[] next = new Intent[1];
        settle(() -> (next[0] = shadowOf(details).getNextStartedActivity()) != null, 10_000);
        assertNotNull(next[0]);
        return next[0];
    }

    private static void settle(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
