package com.valnonix.mobilebankingkit.ui.transactionlimits;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.settle;
import static com.valnonix.mobilebankingkit.ui.payment.ScreenSteps.root;
import static com.valnonix.mobilebankingkit.ui.payment.ScreenSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valnonix.mobilebankingkit.start.LoggedInMember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.binding.ListWithOverlayBinding2;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;

/** Transaction limits as mbk://transactionlimits opens them: a limit raised within self-serve. */
@RunWith(RobolectricTestRunner.class)
public class TransactionLimitsTest {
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
    public void raisingALimitWithinSelfServeTakesEffectAtOnce() throws Exception {
        TransactionLimitsActivity limits = Robolectric.buildActivity(TransactionLimitsActivity.class).setup().get();
        ListWithOverlayBinding2 screen = ListWithOverlayBinding2.bind(root(limits));
        row(screen.recyclerView, 0).performClick();
        // Steps of the first limit: 1000, 2000, 5000 (current), 10000 (self-serve), 20000.
        row(screen.headerBinding.recyclerView, 3).performClick();
        screen.headerBinding.listButton.performClick();
        settle(() -> StoreProbe.object(server, "ServiceLimits").contains("\"CurrentLimit\":10000.0"));
        assertTrue(StoreProbe.object(server, "ServiceLimits"),
                StoreProbe.object(server, "ServiceLimits").contains("\"CurrentLimit\":10000.0"));
    }

    @Test
    public void aPendingRequestIsOfferedForRemovalAndRemoved() throws Exception {
        TransactionLimitsActivity limits = Robolectric.buildActivity(TransactionLimitsActivity.class).setup().get();
        ListWithOverlayBinding2 screen = ListWithOverlayBinding2.bind(root(limits));
        row(screen.recyclerView, 0).performClick();
        // 20000 is above the self-serve 10000, so it waits for approval.
        row(screen.headerBinding.recyclerView, 4).performClick();
        screen.headerBinding.listButton.performClick();
        settle(() -> StoreProbe.object(server, "ServiceLimits").contains("\"RequestedLimit\":20000.0"));
        settle(() -> screen.overlay.getVisibility() != View.VISIBLE);
        row(screen.recyclerView, 0).performClick();
        assertEquals("Remove limit", screen.headerBinding.listButton.getText().toString());
        screen.headerBinding.listButton.performClick();
        settle(() -> !StoreProbe.object(server, "ServiceLimits").contains("\"RequestedLimit\":20000.0"));
        assertFalse(StoreProbe.object(server, "ServiceLimits").contains("\"RequestedLimit\":20000.0"));
    }
}
