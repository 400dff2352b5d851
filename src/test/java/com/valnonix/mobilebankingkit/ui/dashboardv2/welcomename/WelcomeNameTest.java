package com.valnonix.mobilebankingkit.ui.dashboardv2.welcomename;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.clickText;
import static com.valnonix.mobilebankingkit.start.LoggedInMember.settle;
import static com.valnonix.mobilebankingkit.start.LoggedInMember.showsText;
import static com.valnonix.mobilebankingkit.start.LoggedInMember.typeText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.start.LoggedInMember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/**
 * Customising the dashboard's welcome name, opened as the dashboard greeting opens it, logged in
 * as the seed member: the typed name is kept and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeNameTest {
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
    public void typedNameBecomesTheWelcomeName() throws Exception {
        WelcomeNameCustomisationActivity screen = Robolectric.buildActivity(WelcomeNameCustomisationActivity.class).setup().get();
        String next = screen.getString(R.string.welcome_name_continue);
        settle(() -> showsText(screen, next));
        assertTrue(typeText(screen, "Lex"));
        assertTrue(clickText(screen, next));
        assertTrue(screen.isFinishing());
        assertEquals("Lex", ServiceLocator.INSTANCE.createUserService().getPreferredName());
    }
}
