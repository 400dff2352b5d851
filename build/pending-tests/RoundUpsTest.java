package com.valnonix.mobilebankingkit.ui.zalvenix;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.settle;
import static com.valnonix.mobilebankingkit.ui.payment.JobSteps.nextScreen;
import static com.valnonix.mobilebankingkit.ui.payment.JobSteps.root;
import static com.valnonix.mobilebankingkit.ui.payment.JobSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.valnonix.mobilebankingkit.model.zalvenix.RoundUpSourceAccount;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.zalvenix.destinationaccount.ZalveNixDestinationActivity;
import com.valnonix.mobilebankingkit.ui.zalvenix.sourceaccount.ZalveNixSourceSelectionActivity;
import com.valnonix.mobilebankingkit.ui.zalvenix.success.ZalveNixSuccessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.binding.CoordinatorListBinding3;
import app.ui.binding.RecyclerOverlayBinding4;
import app.ui.binding.RoundUpAccountBinding;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;

/** Round Ups as mbk://settings/zalvenix leads to them: a source account rounds up into a saver. */
@RunWith(RobolectricTestRunner.class)
public class RoundUpsTest {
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
    public void choosingSourceAndDestinationTurnsRoundUpsOn() throws Exception {
        Activity sources = Robolectric.buildActivity(ZalveNixSourceSelectionActivity.class).setup().get();
        row(RecyclerOverlayBinding4.bind(root(sources)).list, 0).performClick();
        Intent destinationIntent = nextScreen();
        assertEquals(ZalveNixDestinationActivity.class.getName(), destinationIntent.getComponent().getClassName());
        RoundUpSourceAccount source = destinationIntent.getParcelableExtra("sourceAccount");
        assertEquals("10001001", source.getNumber());

        Activity destination = Robolectric.buildActivity(ZalveNixDestinationActivity.class, destinationIntent).setup().get();
        RoundUpAccountBinding form = RoundUpAccountBinding.bind(root(destination));
        form.accountCard.performClick();
        row(CoordinatorListBinding3.bind(form.accountSelector.getChildAt(0)).itemList, 0).performClick();
        settle(() -> form.confirmButton.isEnabled());
        form.confirmButton.performClick();
        settle(() -> StoreProbe.account(server, "10001001").contains("\"IsRoundUpSource\":true"));
        assertTrue(StoreProbe.account(server, "10001001"), StoreProbe.account(server, "10001001").contains("\"RoundUpAccountNumber\":\"10001002\""));
        assertEquals(ZalveNixSuccessActivity.class.getName(), nextScreen().getComponent().getClassName());
    }
}
