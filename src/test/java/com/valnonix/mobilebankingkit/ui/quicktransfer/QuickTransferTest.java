package com.valnonix.mobilebankingkit.ui.quicktransfer;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.settle;
import static com.valnonix.mobilebankingkit.ui.payment.ScreenSteps.nextScreen;
import static com.valnonix.mobilebankingkit.ui.payment.ScreenSteps.root;
import static com.valnonix.mobilebankingkit.ui.payment.ScreenSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.customview.quicktransfer.QuickTransferView;
import com.valnonix.mobilebankingkit.ui.dashboardv2.home.DashboardV2Activity;
import com.valnonix.mobilebankingkit.ui.payment.ScreenSteps;
import com.valnonix.mobilebankingkit.ui.quicktransfer.settings.QuickTransferDetailsActivity;
import com.valnonix.mobilebankingkit.ui.quicktransfer.setup.QuickTransferOnboardActivity;
import com.valnonix.mobilebankingkit.ui.quicktransfer.setup.QuickTransferSetupSuccessActivity;
import com.valnonix.mobilebankingkit.ui.quicktransfer.setup.amount.QuickTransferAmountActivity;
import com.valnonix.mobilebankingkit.ui.quicktransfer.setup.destination.QuickTransferDestinationActivity;
import com.valnonix.mobilebankingkit.ui.quicktransfer.setup.source.QuickTransferSourceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dashboard.DashboardShortcut;
import app.dashboard2.DashboardShortcutsKt;
import app.ui.binding.AccountDetailBinding;
import app.ui.binding.AccountOverviewBinding7;
import app.ui.binding.ActionButtonBinding;
import app.ui.binding.DetailsBinding3;
import app.ui.binding.ScrollContentBinding3;
import app.ui.binding.TransactionListBinding2;
import dashboard.ShortcutIcon;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;

/** Quick transfer as mbk://pay/quicktransfer and the dashboard shortcut open it: set up, used, deleted. */
@RunWith(RobolectricTestRunner.class)
public class QuickTransferTest {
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
    public void oneTapOnTheDashboardMovesTheSetAmount() throws Exception {
        DashboardV2Activity dashboard = Robolectric.buildActivity(DashboardV2Activity.class).setup().get();
        DashboardShortcutsKt.handleShortcut(dashboard, new DashboardShortcut(new DashboardShortcut().getLabel(),
                ShortcutIcon.PLACE_HOLDER, -1, "mbk://pay/quicktransfer", new DashboardShortcut().getType()));
        QuickTransferView quickTransfer = ScreenSteps.find(dashboard.getWindow().getDecorView(), QuickTransferView.class);
        DetailsBinding3 panel = DetailsBinding3.bind(((ViewGroup) quickTransfer.getChildAt(0)).getChildAt(0));
        // The button shows before the set transfer has loaded; it moves money once the load gives it its action.
        settle(() -> panel.actionButton.isShown() && panel.actionButton.hasOnClickListeners());
        panel.actionButton.performClick();
        settle(() -> StoreProbe.availableBalance(server, "10001001") < 2410.75);
        assertEquals(2410.75 - 50.0, StoreProbe.availableBalance(server, "10001001"), 0.001);
        assertEquals(15200.00 + 50.0, StoreProbe.availableBalance(server, "10001002"), 0.001);
    }

    @Test
    public void deletingTheQuickTransferClearsItAtTheBank() throws Exception {
        Activity details = Robolectric.buildActivity(QuickTransferDetailsActivity.class).setup().get();
        ScreenSteps.pause(300);
        AccountOverviewBinding7.bind(root(details)).transferButton.performClick();
        settle(() -> StoreProbe.object(server, "QuickTransfer").equals("{}"));
        assertEquals("{}", StoreProbe.object(server, "QuickTransfer"));
        assertEquals(QuickTransferOnboardActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void settingUpAQuickTransferSavesSourceDestinationAndAmount() throws Exception {
        Activity onboard = Robolectric.buildActivity(QuickTransferOnboardActivity.class).setup().get();
        ActionButtonBinding.bind(root(onboard)).actionButton.performClick();
        Intent sourceIntent = nextScreen();
        assertEquals(QuickTransferSourceActivity.class.getName(), sourceIntent.getComponent().getClassName());

        Activity source = Robolectric.buildActivity(QuickTransferSourceActivity.class, sourceIntent).setup().get();
        row(ScrollContentBinding3.bind(root(source)).itemList, 0).performClick();
        Intent destinationIntent = nextScreen();
        assertEquals(QuickTransferDestinationActivity.class.getName(), destinationIntent.getComponent().getClassName());

        Activity destination = Robolectric.buildActivity(QuickTransferDestinationActivity.class, destinationIntent).setup().get();
        AccountDetailBinding chosen = AccountDetailBinding.bind(root(destination));
        ScreenSteps.pause(300);
        settle(() -> chosen.loadingOverlay.getVisibility() != View.VISIBLE);
        chosen.card.performClick();
        row(ScreenSteps.find(chosen.bottomSheet, RecyclerView.class), 0).performClick();
        chosen.button.performClick();
        Intent amountIntent = nextScreen();
        assertEquals(QuickTransferAmountActivity.class.getName(), amountIntent.getComponent().getClassName());

        Activity amount = Robolectric.buildActivity(QuickTransferAmountActivity.class, amountIntent).setup().get();
        TransactionListBinding2 amounts = TransactionListBinding2.bind(root(amount));
        row(amounts.recyclerView, 2).performClick();
        amounts.backButton.performClick();
        Intent success = nextScreen();
        assertEquals(QuickTransferSetupSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertTrue(StoreProbe.object(server, "QuickTransfer"), StoreProbe.object(server, "QuickTransfer").contains("\"Amount\":100.0"));
    }
}
