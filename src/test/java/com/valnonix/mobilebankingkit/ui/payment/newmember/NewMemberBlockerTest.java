package com.valnonix.mobilebankingkit.ui.payment.newmember;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.service.UserService;
import com.valnonix.mobilebankingkit.ui.deeplink.ExternalDeepLinkReceiverActivity;
import com.valnonix.mobilebankingkit.ui.payment.create.PaymentCreationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.deeplink.DeepLinkParser;
import app.ui.binding.ButtonRowBinding;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;

/** Payments of a member the bank marks as new are held back by the blocker screen. */
@RunWith(RobolectricTestRunner.class)
public class NewMemberBlockerTest {
    private BackendServer server;
    private Application app;

    @Before
    public void logInAsANewMember() throws Exception {
        server = BackendServer.start(8480);
        app = RuntimeEnvironment.getApplication();
        StoreProbe.setMemberFlag(server, "IsNewCustomer", true);
        UserService users = ServiceLocator.INSTANCE.createUserService();
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            users.login("2580", "Passw0rd!", "Test phone", "12345678", null).blockingGet();
            users.loginWithPin("2580").blockingGet();
            // As the startup after login does (StartupCoordinator).
            ServiceLocator.INSTANCE.getRegistrationService().checkNewCustomer().blockingGet();
        } finally {
            RxAndroidPlugins.reset();
        }
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Paying someone is blocked; a transfer between the member's own accounts is not. */
    @Test
    public void aNewMemberPayingSomeoneSeesTheBlockerButMayTransferBetweenOwnAccounts() {
        Intent blocked = open("mbk://pay/someone");
        assertEquals(NewMemberBlockerActivity.class.getName(), blocked.getComponent().getClassName());
        // The blocker tells the member why, and its button opens the bank's page for new members.
        NewMemberBlockerActivity blocker = Robolectric.buildActivity(NewMemberBlockerActivity.class, blocked).setup().get();
        ButtonRowBinding view = ButtonRowBinding.bind(((ViewGroup) blocker.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(blocker.getString(R.string.new_member_blocker_message), view.messageText.getText().toString());
        view.actionButton.performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(blocker.getString(R.string.newMemberUrl), page.getDataString());
        assertEquals(PaymentCreationActivity.class.getName(), open("mbk://pay/transfer").getComponent().getClassName());
    }

    private Intent open(String link) {
        Intent intent = com.valnonix.mobilebankingkit.start.LoggedInMember.viewLink(link);
        Robolectric.buildActivity(ExternalDeepLinkReceiverActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }
}
