package com.valnonix.mobilebankingkit.ui.deeplink;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.service.UserService;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.start.ScreenWalker;
import com.valnonix.mobilebankingkit.ui.cards.CardsActivity;
import com.valnonix.mobilebankingkit.ui.customview.banneradvert.BannerAdvertView;
import com.valnonix.mobilebankingkit.ui.dashboard.DashboardActivity;
import com.valnonix.mobilebankingkit.ui.payid.manage.PayIdManageActivity;
import com.valnonix.mobilebankingkit.ui.registration.RegistrationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import resources.Ids;
import stubs.backend.BackendServer;

/**
 * An mbk:// link opened through the receiver screen as Android delivers it (a VIEW intent with the
 * link as its data): from outside the app, from a banner advert's tap, or from the start command.
 */
@RunWith(RobolectricTestRunner.class)
public class ExternalDeepLinkReceiverTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(8480);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void aLoggedInMemberIsTakenToTheLinkedScreen() {
        logIn();
        ExternalDeepLinkReceiverActivity receiver = open("mbk://cards");
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CardsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(receiver.isFinishing());
    }

    @Test
    public void theBannerAdvertsTapOpensItsCampaign() throws Exception {
        logIn();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        BannerAdvertView banner = dashboard.findViewById(R.id.bannerAdvert);
        settle(() -> banner.getCurrentAdvert() != null && "mbk://payid".equals(banner.getCurrentAdvert().getUrl()));
        shadowOf((Application) RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        banner.performClick();
        Intent tapped = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(new ScreenWalker(null).walk(tapped, 2) instanceof PayIdManageActivity);
    }

    @Test
    public void theTransactionsLinkListsAnAccountsTransactions() throws Exception {
        logIn();
        Activity shown = new ScreenWalker(null).walk(LoggedInMember.viewLink("mbk://accounts/transactions"), 2);
        ExpandableListView list = shown.findViewById(Ids.transaction_list);
        settle(() -> lists(list, "SALARY ACME PTY LTD"));
        assertTrue(lists(list, "SALARY ACME PTY LTD"));
    }

    @Test
    public void anUnregisteredDeviceIsSentToRegistrationFirst() {
        open("mbk://settings/changeapppin");
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
    }

    private static void logIn() {
        UserService users = ServiceLocator.INSTANCE.createUserService();
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            users.login("2580", "Passw0rd!", "Test phone", "12345678", null).blockingGet();
            users.loginWithPin("2580").blockingGet();
        } finally {
            RxAndroidPlugins.reset();
        }
    }

    /** Whether [list] shows a transaction described as [description]. */
    private static boolean lists(ExpandableListView list, String description) {
        for (int i = 0; list.getExpandableListAdapter() != null && i < list.getExpandableListAdapter().getGroupCount(); i++) {
            if (String.valueOf(list.getExpandableListAdapter().getGroup(i)).contains("\"Description\":\"" + description + "\"")) return true;
        }
        return false;
    }

    private static ExternalDeepLinkReceiverActivity open(String link) {
        Intent intent = LoggedInMember.viewLink(link);
        ExternalDeepLinkReceiverActivity receiver =
                Robolectric.buildActivity(ExternalDeepLinkReceiverActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return receiver;
    }
}
