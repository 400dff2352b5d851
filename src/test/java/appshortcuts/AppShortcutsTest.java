package appshortcuts;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.nextStarted;
import static com.valnonix.mobilebankingkit.start.LoggedInMember.settle;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.accounts.MemberAccountsActivity;
import com.valnonix.mobilebankingkit.ui.deeplink.ExternalDeepLinkReceiverActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.FeatureToggles;
import stubs.backend.BackendServer;

/**
 * Launcher app shortcuts, published as the app's start-up does, logged in as the seed member: the
 * accounts shortcut goes through the deep-link receiver to the accounts overview.
 */
@RunWith(RobolectricTestRunner.class)
public class AppShortcutsTest {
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
    public void accountsShortcutOpensTheOverview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppShortcutPublisher.INSTANCE.publishShortcuts(FeatureToggles.getInstance().getFilteredTypes());
        ShortcutInfoCompat accounts = null;
        for (ShortcutInfoCompat shortcut : ShortcutManagerCompat.getDynamicShortcuts(app)) {
            if ("mbk://accounts/overview".equals(shortcut.getId())) accounts = shortcut;
        }
        assertNotNull(accounts);
        Intent[] intents = accounts.getIntents();
        Intent receiver = intents[intents.length - 1];

        Robolectric.buildActivity(ExternalDeepLinkReceiverActivity.class, receiver).setup();
        Intent[] overview = new Intent[1];
        settle(() -> (overview[0] = nextStarted(MemberAccountsActivity.class)) != null);
        assertNotNull(overview[0]);
    }
}
