package com.valnonix.mobilebankingkit.ui.payment.managepayee;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.settle;
import static com.valnonix.mobilebankingkit.ui.payment.ScreenSteps.confirmDialog;
import static com.valnonix.mobilebankingkit.ui.payment.ScreenSteps.fields;
import static com.valnonix.mobilebankingkit.ui.payment.ScreenSteps.nextScreen;
import static com.valnonix.mobilebankingkit.ui.payment.ScreenSteps.root;
import static com.valnonix.mobilebankingkit.ui.payment.ScreenSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.payment.ScreenSteps;
import com.valnonix.mobilebankingkit.ui.payment.managepayee.create.account.ManagePayeeCreateAccountActivity;
import com.valnonix.mobilebankingkit.ui.payment.managepayee.create.bpay.ManagePayeeCreateBpayActivity;
import com.valnonix.mobilebankingkit.ui.payment.managepayee.create.bpay.ManagePayeeCreateBpaySuccessActivity;
import com.valnonix.mobilebankingkit.ui.payment.managepayee.create.success.ManagePayeeSavePayeeSuccessActivity;
import com.valnonix.mobilebankingkit.ui.payment.managepayee.details.ManagePayeeDetailsActivity;
import com.valnonix.mobilebankingkit.ui.payment.managepayee.edit.ManageRenvoVexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import api.payees.ManagePayeeType;
import app.form.AccountPayeeItem;
import app.form.BpayPayeeItem;
import app.form.PayeeListAdapter;
import app.ui.binding.FullScreenListBinding;
import app.ui.binding.IncludeListBinding;
import app.ui.binding.ListScreenBinding;
import app.ui.binding.MotionLayoutBinding;
import app.ui.binding.RecyclerOverlayBinding2;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;

/** Managing saved payees as mbk://pay/payees opens them: list, delete, details, edit, add. */
@RunWith(RobolectricTestRunner.class)
public class ManagePayeeTest {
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
    public void deletingAListedBillerRemovesItAtTheBank() throws Exception {
        RecyclerView rows = openList();
        assertEquals(2, StoreProbe.count(server, "BPayPayees"));
        MotionLayoutBinding.bind(row(rows, billerRow(rows))).bottomPanel.performClick();
        confirmDialog();
        settle(() -> StoreProbe.count(server, "BPayPayees") == 1);
        assertEquals(1, StoreProbe.count(server, "BPayPayees"));
    }

    @Test
    public void aListedPayeesDetailsOpenForIt() throws Exception {
        RecyclerView rows = openList();
        MotionLayoutBinding.bind(row(rows, billerRow(rows))).middlePanel.performClick();
        Intent details = nextScreen();
        assertEquals(ManagePayeeDetailsActivity.class.getName(), details.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(ManagePayeeDetailsActivity.class, details).setup().get();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void renamingABillerSavesTheNewNickname() throws Exception {
        RecyclerView rows = openList();
        BpayPayeeItem item = (BpayPayeeItem) ((PayeeListAdapter) rows.getAdapter()).getCurrentList().get(billerRow(rows));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManageRenvoVexActivity.class)
                .putExtra("managePayeeItem", item.getPayee());
        ManageRenvoVexActivity edit = Robolectric.buildActivity(ManageRenvoVexActivity.class, intent).setup().get();
        FullScreenListBinding form = FullScreenListBinding.bind(root(edit));
        List<EditText> inputs = fields(form.list);
        inputs.get(inputs.size() - 1).setText("Home power");
        form.primaryButton.performClick();
        settle(() -> StoreProbe.list(server, "BPayPayees").contains("Home power"));
        assertTrue(StoreProbe.list(server, "BPayPayees"), StoreProbe.list(server, "BPayPayees").contains("Home power"));
    }

    @Test
    public void clearingAnAccountPayeesTitleKeepsItAtTheBank() throws Exception {
        RecyclerView rows = openList();
        settle(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        AccountPayeeItem item = null;
        for (PayeeListAdapter.PayeeItem each : ((PayeeListAdapter) rows.getAdapter()).getCurrentList()) {
            if (each instanceof AccountPayeeItem) item = (AccountPayeeItem) each;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManageRenvoVexActivity.class)
                .putExtra("managePayeeItem", item.getPayee());
        FullScreenListBinding form = FullScreenListBinding.bind(root(Robolectric.buildActivity(ManageRenvoVexActivity.class, intent).setup().get()));
        List<EditText> inputs = fields(form.list);
        inputs.get(0).setText("");
        inputs.get(1).setText("083004");
        form.primaryButton.performClick();
        ScreenSteps.pause(1500);
        assertTrue(StoreProbe.list(server, "NppPayees"), StoreProbe.list(server, "NppPayees").contains("Pat Morgan"));
    }

    @Test
    public void addingABillerSavesItAfterTheCodeIsLookedUp() throws Exception {
        Intent intent = ManagePayeeType.BPAY.createIntent(RuntimeEnvironment.getApplication());
        ManagePayeeCreateBpayActivity add = Robolectric.buildActivity(ManagePayeeCreateBpayActivity.class, intent).setup().get();
        ListScreenBinding form = ListScreenBinding.bind(root(add));
        List<EditText> inputs = fields(form.recyclerView);
        // The biller code is looked up once typing has paused; the field's first value is not.
        ScreenSteps.pause(600);
        inputs.get(0).setText("34567");
        ScreenSteps.pause(1500);
        inputs.get(1).setText("77700011");
        inputs.get(2).setText("Second phone");
        form.button.performClick();
        settle(() -> StoreProbe.count(server, "BPayPayees") == 3);
        assertEquals(3, StoreProbe.count(server, "BPayPayees"));
        assertEquals(ManagePayeeCreateBpaySuccessActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void addingAnAccountPayeeSavesItAfterTheBsbIsChecked() throws Exception {
        Intent intent = ManagePayeeType.ACCOUNT.createIntent(RuntimeEnvironment.getApplication());
        Activity add = Robolectric.buildActivity(ManagePayeeCreateAccountActivity.class, intent).setup().get();
        RecyclerOverlayBinding2 form = RecyclerOverlayBinding2.bind(root(add));
        List<EditText> inputs = fields(form.recyclerList);
        inputs.get(0).setText("Robin Fox");
        inputs.get(1).setText("083004");
        inputs.get(2).setText("87650001");
        inputs.get(3).setText("Robin");
        form.actionButton.performClick();
        settle(() -> StoreProbe.count(server, "NppPayees") == 3);
        assertTrue(StoreProbe.list(server, "NppPayees"), StoreProbe.list(server, "NppPayees").contains("87650001"));
        assertEquals(ManagePayeeSavePayeeSuccessActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    /** The payee list as mbk://pay/payees opens it. */
    private static RecyclerView openList() {
        return IncludeListBinding.bind(root(Robolectric.buildActivity(ManagePayeeActivity.class).setup().get())).list;
    }

    private static int billerRow(RecyclerView rows) throws InterruptedException {
        settle(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        List<PayeeListAdapter.PayeeItem> items = ((PayeeListAdapter) rows.getAdapter()).getCurrentList();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof BpayPayeeItem) return i;
        }
        throw new AssertionError("no biller is listed among " + items.size());
    }
}
