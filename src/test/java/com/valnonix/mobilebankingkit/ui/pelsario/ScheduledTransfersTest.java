package com.valnonix.mobilebankingkit.ui.pelsario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.model.schedule.ScheduledTransfer;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.payment.ScreenSteps;
import com.valnonix.mobilebankingkit.ui.pelsario.details.ScheduledTransferDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import app.resources.ViewIds2;
import app.ui.binding.DetailScreenBinding2;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;

/** The scheduled payments list as the side menu opens it: the seeded transfers, one deleted. */
@RunWith(RobolectricTestRunner.class)
public class ScheduledTransfersTest {
    private BackendServer server;

    @Before
    public void registerAndLogIn() throws Exception {
        server = LoggedInMember.logIn();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void deletingAListedTransferRemovesItAtTheBank() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduledTransferListActivity.class);
        ScheduledTransferListActivity list =
                Robolectric.buildActivity(ScheduledTransferListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(ViewIds2.detail_recycler_list);
        settle(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        View delete = null;
        for (int i = 0; i < rows.getChildCount() && delete == null; i++) {
            delete = rows.getChildAt(i).findViewById(ViewIds2.Ra);
        }
        assertNotNull("a transfer row is listed", delete);
        assertEquals(3, StoreProbe.count(server, "ScheduledTransfers"));

        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> StoreProbe.count(server, "ScheduledTransfers") == 2);
        assertEquals(2, StoreProbe.count(server, "ScheduledTransfers"));
    }

    @Test
    public void aTappedTransferShowsItsDetailsAndIsDeletedFromThere() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduledTransferListActivity.class);
        ScheduledTransferListActivity list =
                Robolectric.buildActivity(ScheduledTransferListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(ViewIds2.detail_recycler_list);
        View card = null;
        for (int i = 0; card == null; i++) card = ScreenSteps.find(ScreenSteps.row(rows, i), MotionLayout.class);
        ScreenSteps.touch(card);
        Intent[] opened = new Intent[1];
        settle(() -> (opened[0] = LoggedInMember.nextStarted(ScheduledTransferDetailActivity.class)) != null);
        assertNotNull("the tapped transfer opens its details", opened[0]);
        ScheduledTransfer transfer = opened[0].getParcelableExtra("scheduled_transfer");

        ScheduledTransferDetailActivity detail =
                Robolectric.buildActivity(ScheduledTransferDetailActivity.class, opened[0]).setup().get();
        DetailScreenBinding2 view = DetailScreenBinding2.bind(ScreenSteps.root(detail));
        settle(() -> view.recyclerList.getAdapter().getItemCount() > 0 && view.contentLayout.getVisibility() == View.VISIBLE);
        ScreenSteps.row(view.recyclerList, 0);
        String shown = texts(view.getRoot(), new StringBuilder()).toString();
        assertTrue(shown, shown.contains(String.format("%,.2f", transfer.getAmount())) && shown.contains(transfer.getDescription()));

        view.actionButton.performClick();
        ScreenSteps.confirmDialog();
        settle(() -> StoreProbe.count(server, "ScheduledTransfers") == 2 && detail.isFinishing());
        assertNull(StoreProbe.entryField(server, "ScheduledTransfers", "Id", transfer.getId(), "Id"));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    private static StringBuilder texts(View view, StringBuilder found) {
        if (view instanceof TextView) found.append(((TextView) view).getText()).append('|');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), found);
        return found;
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
