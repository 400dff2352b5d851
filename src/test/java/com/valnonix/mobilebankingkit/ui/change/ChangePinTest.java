package com.valnonix.mobilebankingkit.ui.change;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.deeplink.ExternalDeepLinkReceiverActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.changepin.ChangeDetailsFragment;
import app.changepin2.ChangePinFragment;
import app.deeplink.DeepLinkParser;
import app.ui.binding.CodeEntryBinding3;
import app.ui.binding.CodeEntryBinding4;
import app.ui.binding.ViewPagerBinding;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;

/** Changing the app PIN of a logged-in member (settings link / side menu). */
@RunWith(RobolectricTestRunner.class)
public class ChangePinTest {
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
    public void theCurrentPinIsCheckedThenTheNewPinIsSavedAtTheBank() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = LoggedInMember.viewLink("mbk://settings/changeapppin");
        Robolectric.buildActivity(ExternalDeepLinkReceiverActivity.class, link).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        ChangeActivity change = Robolectric.buildActivity(ChangeActivity.class, next).setup().get();
        ViewPagerBinding pages = ViewPagerBinding.bind(content(change));

        CodeEntryBinding4.bind(fragment(change, ChangePinFragment.class).requireView()).codeView.setText("2580");
        settle(() -> pages.pager.getCurrentItem() == 1 && fragment(change, ChangeDetailsFragment.class) != null);
        CodeEntryBinding3 details = CodeEntryBinding3.bind(fragment(change, ChangeDetailsFragment.class).requireView());
        details.codeInput.setText("1397");
        details.codeView.setText("1397");
        settle(() -> pages.pager.getCurrentItem() == 2);

        assertEquals(2, pages.pager.getCurrentItem());
        String deviceId = ServiceLocator.INSTANCE.createUserService().getSession().getDeviceId();
        assertEquals("1397", StoreProbe.entryField(server, "Devices", "DeviceId", deviceId, "Pin"));
    }

    @Test
    public void aPinCheckThatCannotReachTheBankIsNotCountedAsAWrongPin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = LoggedInMember.viewLink("mbk://settings/changeapppin");
        Robolectric.buildActivity(ExternalDeepLinkReceiverActivity.class, link).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        ChangeActivity change = Robolectric.buildActivity(ChangeActivity.class, next).setup().get();
        CodeEntryBinding4 entry = CodeEntryBinding4.bind(fragment(change, ChangePinFragment.class).requireView());

        server.stop();
        try {
            entry.codeView.setText("2580");
            settle(() -> entry.loadingOverlay.getVisibility() == View.GONE);
            assertEquals(0, ServiceLocator.INSTANCE.createLocationService().getPinAttempts());
        } finally {
            server = BackendServer.start(8480);
        }
    }

    private static View content(ChangeActivity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static Fragment fragment(ChangeActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    /** Runs the main looper and its clock while background calls finish, until [done] or ten seconds. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
