package com.valnonix.mobilebankingkit.ui.accounts.nativeopenaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.accounts.nativeopenaccount.accountcreatefail.AccountOpenFailActivity;
import com.valnonix.mobilebankingkit.ui.accounts.nativeopenaccount.accountinfo.AccountOpenOnboardingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.binding.CollapsingListBinding;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;

/**
 * A Bonus Saver the member may not open leads to the fail screen. Apart from AccountOpenTest: the
 * app caches the products it loaded, and keeps its device registration from one test to the next
 * while each test starts a fresh backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountOpenFailTest {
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
    public void aProductTheMemberCannotOpenLeadsToTheFailScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StoreProbe.setProductField(server, "SAV01", "ProductUnavailableReason", "1");
        int accounts = StoreProbe.count(server, "Accounts");
        AccountOpenOnboardingActivity onboarding = Robolectric.buildActivity(AccountOpenOnboardingActivity.class).setup().get();
        CollapsingListBinding.bind(((ViewGroup) onboarding.findViewById(android.R.id.content)).getChildAt(0))
                .actionButton.performClick();
        Intent fail = null;
        long end = System.currentTimeMillis() + 10_000;
        while (fail == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            fail = shadowOf(app).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertNotNull(fail);
        assertEquals(AccountOpenFailActivity.class.getName(), fail.getComponent().getClassName());
        assertEquals(accounts, StoreProbe.count(server, "Accounts"));
        Robolectric.buildActivity(AccountOpenFailActivity.class, fail).setup();
    }
}
