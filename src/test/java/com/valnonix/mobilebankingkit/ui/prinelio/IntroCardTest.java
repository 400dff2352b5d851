package com.valnonix.mobilebankingkit.ui.prinelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.work.testing.TestListenableWorkerBuilder;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.model.introcard.IntroCard;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.dashboardv2.home.DashboardV2Activity;
import com.valnonix.mobilebankingkit.ui.payid.manage.PayIdManageActivity;
import com.valnonix.mobilebankingkit.worker.FetchEngagePrineLioWorker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.state.IntroCardStore;

import stubs.backend.BackendServer;

/**
 * The intro cards: the dashboard (v2, as mbk://dashboard opens it) starts them with the Engage
 * cards that the login's worker fetched (extra "prinelio").
 */
@RunWith(RobolectricTestRunner.class)
public class IntroCardTest {
    private BackendServer server;

    @After
    public void stopBackend() {
        if (server != null) {
            server.stop();
        }
    }

    private static Intent cards() {
        ArrayList<IntroCard> cards = new ArrayList<>();
        cards.add(new IntroCard("introcard-payid", null, "Get paid faster",
                "Set up a PayID so friends can pay you with your mobile number.", "Set up PayID", "mbk://payid",
                null, null, false));
        return new Intent(RuntimeEnvironment.getApplication(), IntroCardActivity.class).putParcelableArrayListExtra("prinelio", cards);
    }

    @Test
    public void theDashboardOpensTheCardsThatTheLoginsWorkerFetched() throws Exception {
        server = LoggedInMember.logIn();
        // The worker that the login's start-up work enqueues, run as WorkManager runs it.
        TestListenableWorkerBuilder.from(RuntimeEnvironment.getApplication(), FetchEngagePrineLioWorker.class).build().doWork();
        LoggedInMember.settle(() -> !IntroCardStore.INSTANCE.getPendingPrineLio().getReplayCache().isEmpty());
        Robolectric.buildActivity(DashboardV2Activity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("mbk://dashboard"))).setup();
        Intent[] opened = {null};
        LoggedInMember.settle(() -> (opened[0] = LoggedInMember.nextStarted(IntroCardActivity.class)) != null);
        IntroCard first = (IntroCard) opened[0].getParcelableArrayListExtra("prinelio").get(0);
        assertEquals("Get paid faster", first.getTitle());
        assertEquals("Set up PayID", first.getButton());
        IntroCardActivity screen = Robolectric.buildActivity(IntroCardActivity.class, opened[0]).setup().get();
        assertTrue(LoggedInMember.clickText(screen, "Set up PayID"));
        assertNotNull(LoggedInMember.nextStarted(PayIdManageActivity.class));
    }

    @Test
    public void aCardsLinkWaitsForLoginThenOpensItsScreenAndConfirmingTheLastCardCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IntroCardActivity beforeLogin = Robolectric.buildActivity(IntroCardActivity.class, cards()).setup().get();
        assertTrue(LoggedInMember.clickText(beforeLogin, "Set up PayID"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(101, shadowOf(beforeLogin).getResultCode());
        assertTrue(beforeLogin.isFinishing());

        server = LoggedInMember.logIn();
        IntroCardActivity screen = Robolectric.buildActivity(IntroCardActivity.class, cards()).setup().get();
        assertTrue(LoggedInMember.showsText(screen, "Get paid faster"));
        assertTrue(LoggedInMember.clickText(screen, "Set up PayID"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PayIdManageActivity.class.getName(), next.getComponent().getClassName());

        assertTrue(LoggedInMember.clickText(screen, screen.getString(R.string.introCardConfirmText)));
        assertTrue(screen.isFinishing());
    }
}
