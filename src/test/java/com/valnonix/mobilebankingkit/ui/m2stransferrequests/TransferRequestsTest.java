package com.valnonix.mobilebankingkit.ui.m2stransferrequests;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.settle;
import static com.valnonix.mobilebankingkit.ui.payment.ScreenSteps.nextScreen;
import static com.valnonix.mobilebankingkit.ui.payment.ScreenSteps.root;
import static com.valnonix.mobilebankingkit.ui.payment.ScreenSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.m2stransferrequests.details.M2STransferRequestDetailsActivity;
import com.valnonix.mobilebankingkit.ui.m2stransferrequests.search.M2STransferRequestsSearchActivity;
import com.valnonix.mobilebankingkit.ui.m2stransferrequests.search.M2STransferRequestsSearchResultsActivity;
import com.valnonix.mobilebankingkit.ui.payment.ScreenSteps;
import com.valnonix.mobilebankingkit.ui.payment.fraudandscam.FraudAndScamWarningConfirmActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.raltavo.PaymentType;
import app.ui.binding.AccountTransferFormBinding;
import app.ui.binding.MainScreenBinding;
import app.ui.binding.RecyclerOverlayBinding;
import app.ui.binding.TabListBinding;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;

/** Multi-signatory transfer requests as mbk://pay/multisigntransferrequests opens them: approved, searched. */
@RunWith(RobolectricTestRunner.class)
public class TransferRequestsTest {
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
    public void approvingAPendingRequestMakesThePayment() throws Exception {
        double before = StoreProbe.availableBalance(server, "10001007");
        Activity list = Robolectric.buildActivity(M2STransferRequestsActivity.class).setup().get();
        RecyclerView rows = TabListBinding.bind(root(list)).itemList;
        settle(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        TransferRequestsAdapter adapter = (TransferRequestsAdapter) rows.getAdapter();
        int request = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getCurrentList().get(i) instanceof TransferRequestItem) request = i;
        }
        assertTrue("the pending request is listed", request >= 0);
        row(rows, request).performClick();

        Intent detailsIntent = nextScreen();
        assertEquals(M2STransferRequestDetailsActivity.class.getName(), detailsIntent.getComponent().getClassName());
        Activity details = Robolectric.buildActivity(M2STransferRequestDetailsActivity.class, detailsIntent).setup().get();
        MainScreenBinding screen = MainScreenBinding.bind(root(details));
        settle(() -> screen.primaryButton.isEnabled() && screen.primaryButton.getVisibility() == View.VISIBLE);
        screen.primaryButton.performClick();
        settle(() -> StoreProbe.list(server, "TransferRequests").contains("\"RequestStatus\":\"1\""));
        assertTrue(StoreProbe.list(server, "TransferRequests").contains("\"RequestStatus\":\"1\""));
        assertEquals(before - 300.0, StoreProbe.availableBalance(server, "10001007"), 0.001);
    }

    @Test
    public void theScamWarningIsAcknowledgedBeforeApproving() throws Exception {
        // As the request's details screen opens it for an approval over the warning threshold.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FraudAndScamWarningConfirmActivity.class)
                .putExtra("fraud_scram_warning_navigation_entry", PaymentType.M2S_PAYMENT_REVIEW)
                .putExtra("fraud_scram_warning_m2s_review_is_new_payee", true)
                .putExtra("fraud_scram_warning_m2s_review_transfer_amount", 6000.0);
        Activity warning = Robolectric.buildActivity(FraudAndScamWarningConfirmActivity.class, intent).setup().get();
        assertTrue(ScreenSteps.clickDescribed(warning, warning.getString(R.string.payment_create_next)));
        ScreenSteps.confirmDialog();
        assertTrue(warning.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(warning).getResultCode());
        settle(() -> StoreProbe.count(server, "ActivityLog") == 1);
        assertTrue(StoreProbe.list(server, "ActivityLog"), StoreProbe.list(server, "ActivityLog").contains("6,000.00"));
    }

    @Test
    public void searchingWithTheDefaultFiltersFindsThePendingRequest() throws Exception {
        Activity search = Robolectric.buildActivity(M2STransferRequestsSearchActivity.class).setup().get();
        ScreenSteps.pause(300);
        AccountTransferFormBinding.bind(root(search)).submitButton.performClick();
        Intent resultsIntent = nextScreen();
        assertEquals(M2STransferRequestsSearchResultsActivity.class.getName(), resultsIntent.getComponent().getClassName());
        Activity results = Robolectric.buildActivity(M2STransferRequestsSearchResultsActivity.class, resultsIntent).setup().get();
        RecyclerView rows = RecyclerOverlayBinding.bind(root(results)).list;
        settle(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertTrue(rows.getAdapter().getItemCount() > 0);
    }
}
