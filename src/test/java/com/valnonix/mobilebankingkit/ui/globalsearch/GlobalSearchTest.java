package com.valnonix.mobilebankingkit.ui.globalsearch;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.clickText;
import static com.valnonix.mobilebankingkit.start.LoggedInMember.nextStarted;
import static com.valnonix.mobilebankingkit.start.LoggedInMember.settle;
import static com.valnonix.mobilebankingkit.start.LoggedInMember.showsText;
import static com.valnonix.mobilebankingkit.start.LoggedInMember.typeText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.fentetix.FenteTixActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/**
 * Searching the app's features, logged in as the seed member: typing narrows the list to the
 * matching features, and choosing one opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalSearchTest {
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
    public void typedFeatureIsFoundAndOpens() throws Exception {
        GlobalSearchActivity search = Robolectric.buildActivity(GlobalSearchActivity.class).setup().get();
        settle(() -> showsText(search, "Cards"));
        assertTrue(typeText(search, "statem"));
        settle(() -> !showsText(search, "Cards"));
        assertFalse(showsText(search, "Cards"));
        assertTrue(clickText(search, "Statements"));
        assertNotNull(nextStarted(FenteTixActivity.class));
        assertTrue(search.isFinishing());
    }
}
