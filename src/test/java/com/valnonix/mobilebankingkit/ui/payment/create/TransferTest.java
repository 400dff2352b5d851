package com.valnonix.mobilebankingkit.ui.payment.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.payment.create.description.PaymentDescriptionView;
import com.valnonix.mobilebankingkit.ui.payment.review.PaymentReviewActivity;
import com.valnonix.mobilebankingkit.ui.payment.review.receipt.PaymentReceiptActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import app.payment.accountlist.PaymentAccountAdapter;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;

/**
 * A transfer between the member's own accounts, from the side menu's form to the receipt, against
 * the backend stand-in (seed member 12345678).
 */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {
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
    public void transferBetweenOwnAccountsRunsFromFormToReceipt() throws Exception {
        PaymentCreationActivity form = openTransferForm();
        pickAccount(form, R.id.fromAccountView, R.id.primaryAccountList, "10001001");
        pickAccount(form, R.id.toAccountView, R.id.secondaryAccountList, "10001002");
        form.findViewById(R.id.continueButton).performClick();
        settle(() -> form.findViewById(R.id.paymentAmountView).getVisibility() == View.VISIBLE);

        ((TextView) form.findViewById(R.id.keypadPinInput)).setText("125.50");
        form.findViewById(R.id.keypadConfirmButton).performClick();
        settle(() -> form.findViewById(R.id.paymentDescriptionView).getVisibility() == View.VISIBLE);
        // The description step is a Compose screen; its submit reaches the view's listener.
        PaymentDescriptionView description = form.findViewById(R.id.paymentDescriptionView);
        description.getUpdateDescriptionListener().invoke("Savings top-up");
        shadowOf(Looper.getMainLooper()).idle();

        Intent reviewIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(PaymentReviewActivity.class.getName(), reviewIntent.getComponent().getClassName());
        PaymentReviewActivity review = Robolectric.buildActivity(PaymentReviewActivity.class, reviewIntent).setup().get();
        RecyclerView rows = review.findViewById(R.id.editSheetItems);
        settle(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        review.findViewById(R.id.editSheetSaveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent[] receipt = new Intent[1];
        settle(() -> (receipt[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull(receipt[0]);
        assertEquals(PaymentReceiptActivity.class.getName(), receipt[0].getComponent().getClassName());
        assertEquals(2410.75 - 125.50, StoreProbe.availableBalance(server, "10001001"), 0.001);
        assertEquals(15200.00 + 125.50, StoreProbe.availableBalance(server, "10001002"), 0.001);
    }

    @Test
    public void anEmptyAmountIsRefusedWithTheFormsMessage() throws Exception {
        PaymentCreationActivity form = openTransferForm();
        pickAccount(form, R.id.fromAccountView, R.id.primaryAccountList, "10001001");
        pickAccount(form, R.id.toAccountView, R.id.secondaryAccountList, "10001002");
        form.findViewById(R.id.continueButton).performClick();
        settle(() -> form.findViewById(R.id.paymentAmountView).getVisibility() == View.VISIBLE);

        form.findViewById(R.id.keypadConfirmButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = form.findViewById(R.id.keypadSecondText);
        assertTrue(message.getText().length() > 0);
        assertEquals(View.GONE, form.findViewById(R.id.paymentDescriptionView).getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(2410.75, StoreProbe.availableBalance(server, "10001001"), 0.001);
    }

    /** The form as the side menu's transfer entry opens it. */
    private PaymentCreationActivity openTransferForm() throws InterruptedException {
        Intent intent = new Intent(app, PaymentCreationActivity.class).putExtra("payment_type", "TRANSFER");
        PaymentCreationActivity form = Robolectric.buildActivity(PaymentCreationActivity.class, intent).setup().get();
        settle(() -> form.findViewById(R.id.transferAccountsView).getVisibility() == View.VISIBLE);
        return form;
    }

    /** Taps one side of the transfer, then the account's row in the sheet that opens. */
    private void pickAccount(PaymentCreationActivity form, int side, int list, String accountNumber)
            throws InterruptedException {
        form.findViewById(side).performClick();
        View sheet = form.findViewById(R.id.transferAccountBottomSheetView);
        RecyclerView rows = sheet.findViewById(list).findViewById(R.id.rv_items);
        settle(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        PaymentAccountAdapter adapter = (PaymentAccountAdapter) rows.getAdapter();
        int position = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (accountNumber.equals(adapter.getCurrentList().get(i).getAccount().getAccountNumber())) {
                position = i;
            }
        }
        assertTrue(accountNumber + " is listed", position >= 0);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
