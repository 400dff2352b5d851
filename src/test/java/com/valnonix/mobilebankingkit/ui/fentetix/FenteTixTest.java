package com.valnonix.mobilebankingkit.ui.fentetix;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.nextStarted;
import static com.valnonix.mobilebankingkit.start.LoggedInMember.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.service.FenteTixService;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.fentetix.manage.ManageFenteTixActivity;
import com.valnonix.mobilebankingkit.ui.fentetix.search.FenteTixSearchActivity;
import com.valnonix.mobilebankingkit.ui.fentetix.search.FenteTixSearchResultsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import app.deeplink.DeepLinkParser;
import app.estatement.EStatement;
import app.ui.fentetix.FenteTixAdapter;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;

/**
 * eStatements (mbk://viewestatements) of the seed member against the backend stand-in: the list,
 * downloading one as a PDF, searching by cycle, and switching delivery to the work email.
 */
@RunWith(RobolectricTestRunner.class)
public class FenteTixTest {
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
    public void statementOpensAsPdfAndIsNoLongerNew() throws Exception {
        String link = "mbk://viewestatements";
        assertEquals(FenteTixActivity.class, DeepLinkParser.INSTANCE.resolve(link).getTargetClass());
        FenteTixActivity screen = Robolectric.buildActivity(FenteTixActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        RecyclerView list = screen.findViewById(R.id.itemsList);
        settle(() -> list.getAdapter().getItemCount() == 3);
        EStatement newest = ((FenteTixAdapter) list.getAdapter()).getCurrentList().get(0);
        assertEquals("ST3", newest.getStatementID());
        layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent[] opened = new Intent[1];
        settle(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(opened[0]);
        Intent view = opened[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().getPath().endsWith(".pdf"));
        assertEquals("false", StoreProbe.entryField(server, "Estatements", "StatementId", "ST3", "IsNew"));
    }

    @Test
    public void searchByCycleFindsTheQuarterlyStatement() throws Exception {
        FenteTixActivity statements = Robolectric.buildActivity(FenteTixActivity.class).setup().get();
        statements.onOptionsItemSelected(new RoboMenuItem(R.id.searchFenteTixItem));
        Intent searchIntent = nextStarted(FenteTixSearchActivity.class);
        assertNotNull(searchIntent);
        FenteTixSearchActivity search = Robolectric.buildActivity(FenteTixSearchActivity.class, searchIntent).setup().get();
        RecyclerView cycles = search.findViewById(R.id.target_subsystem_selector).findViewById(R.id.Vg);
        settle(() -> cycles.getAdapter() != null && cycles.getAdapter().getItemCount() == 2);
        search.findViewById(R.id.destination_subsystem_edit).performClick();
        layOut(cycles);
        // The stand-in's cycle types are Monthly then Quarterly.
        cycles.findViewHolderForAdapterPosition(1).itemView.performClick();
        search.findViewById(R.id.coordinator_submit).performClick();
        Intent resultsIntent = nextStarted(FenteTixSearchResultsActivity.class);
        assertNotNull(resultsIntent);

        FenteTixSearchResultsActivity results = Robolectric.buildActivity(FenteTixSearchResultsActivity.class, resultsIntent)
                .setup().get();
        RecyclerView found = results.findViewById(R.id.topList);
        settle(() -> found.getAdapter().getItemCount() > 0);
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("ST1", ((FenteTixAdapter) found.getAdapter()).getCurrentList().get(0).getStatementID());
    }

    @Test
    public void deliveryMovesToTheWorkEmail() throws Exception {
        StoreProbe.setObjectField(server, "Estatement", "BusinessEmailAddress", "alex@work.example");
        FenteTixActivity statements = Robolectric.buildActivity(FenteTixActivity.class).setup().get();
        statements.onOptionsItemSelected(new RoboMenuItem(R.id.manageFenteTixItem));
        Intent manageIntent = nextStarted(ManageFenteTixActivity.class);
        assertNotNull(manageIntent);
        ManageFenteTixActivity manage = Robolectric.buildActivity(ManageFenteTixActivity.class, manageIntent).setup().get();
        View work = manage.findViewById(R.id.footerLayout);
        settle(() -> work.getVisibility() == View.VISIBLE);
        work.performClick();
        manage.findViewById(R.id.actionButton).performClick();
        settle(manage::isFinishing);
        assertTrue(manage.isFinishing());
        assertEquals("1", StoreProbe.objectField(server, "Estatement", "EmailAddressType"));
        assertEquals("alex@work.example", StoreProbe.objectField(server, "Estatement", "EstatementEmailAddress"));
    }

    @Test
    public void registeringShowsTheStatementsWhenTheScreenOpensAgain() throws Exception {
        StoreProbe.setObjectField(server, "Estatement", "IsEstatementEnabled", "false");
        FenteTixService.Companion.clearCaches();
        FenteTixActivity first = Robolectric.buildActivity(FenteTixActivity.class).setup().get();
        View prompt = first.findViewById(R.id.contentLayout);
        settle(() -> prompt.getVisibility() == View.VISIBLE);
        first.findViewById(R.id.actionButton).performClick();
        RecyclerView registered = first.findViewById(R.id.itemsList);
        settle(() -> registered.getAdapter().getItemCount() == 3);

        FenteTixActivity again = Robolectric.buildActivity(FenteTixActivity.class).setup().get();
        RecyclerView list = again.findViewById(R.id.itemsList);
        settle(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }
}
