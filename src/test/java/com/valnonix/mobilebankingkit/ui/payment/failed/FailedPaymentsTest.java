package com.valnonix.mobilebankingkit.ui.payment.failed;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.settle;
import static com.valnonix.mobilebankingkit.ui.payment.ScreenSteps.confirmDialog;
import static com.valnonix.mobilebankingkit.ui.payment.ScreenSteps.nextScreen;
import static com.valnonix.mobilebankingkit.ui.payment.ScreenSteps.root;
import static com.valnonix.mobilebankingkit.ui.payment.ScreenSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.valnonix.mobilebankingkit.model.payment.Payment;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.payment.ScreenSteps;
import com.valnonix.mobilebankingkit.ui.payment.create.PaymentCreationActivity;
import com.valnonix.mobilebankingkit.ui.payment.payee.create.account.AccountPayeeCreationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.binding.ConstraintLayoutBinding;
import app.ui.binding.FormWithEditsBinding;
import app.ui.binding.RecyclerSpinnerBinding;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;

/** Failed NPP payments of an account, as the accounts screen opens them: one deleted, one retried. */
@RunWith(RobolectricTestRunner.class)
public class FailedPaymentsTest {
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
    public void deletingAFailedPaymentRemovesItAtTheBank() throws Exception {
        Activity detail = openFailedPayment();
        ConstraintLayoutBinding.bind(root(detail)).primaryButton.performClick();
        confirmDialog();
        settle(() -> StoreProbe.count(server, "NppPayments") == 0 && detail.isFinishing());
        assertEquals(0, StoreProbe.count(server, "NppPayments"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aFailedPaymentIsRetriedToItsPayee() throws Exception {
        ConstraintLayoutBinding.bind(root(openFailedPayment())).secondaryButton.performClick();
        Intent retry = nextScreen();
        assertEquals(AccountPayeeCreationActivity.class.getName(), retry.getComponent().getClassName());

        // The payee's screen comes filled in with the failed payment's payee; its check hands the
        // payment on to the payment form.
        AccountPayeeCreationActivity payee = Robolectric.buildActivity(AccountPayeeCreationActivity.class, retry).setup().get();
        FormWithEditsBinding.bind(root(payee)).nextBtn.performClick();
        Intent form = nextScreen();
        assertEquals(PaymentCreationActivity.class.getName(), form.getComponent().getClassName());
        Payment payment = form.getParcelableExtra("transaction");
        String retried = String.valueOf(payment.getPayee());
        assertTrue(retried, retried.contains("98765432") && retried.contains("Chris Taylor"));
        assertEquals(75.0, payment.getAmount(), 0.001);
        assertEquals("NPP90001", payment.getPaymentId());
    }

    /** The first failed payment of the everyday account, picked from its list. */
    private static Activity openFailedPayment() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FailedTransactionsActivity.class)
                .putExtra("AccountNumber", "10001001");
        Activity list = Robolectric.buildActivity(FailedTransactionsActivity.class, intent).setup().get();
        row(RecyclerSpinnerBinding.bind(root(list)).list, 0).performClick();
        Intent detailIntent = nextScreen();
        assertEquals(FailedTransactionActivity.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals("NPP90001", detailIntent.getStringExtra("PaymentId"));

        Activity detail = Robolectric.buildActivity(FailedTransactionActivity.class, detailIntent).setup().get();
        ScreenSteps.pause(300);
        return detail;
    }
}
