package com.valnonix.mobilebankingkit.ui.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.deeplink.ExternalDeepLinkReceiverActivity;
import com.valnonix.mobilebankingkit.ui.feedback.AppFeedbackActivity;
import com.valnonix.mobilebankingkit.ui.feedback.success.AppFeedbackSuccessActivity;
import com.valnonix.mobilebankingkit.ui.support.success.SupportSuccessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.deeplink.DeepLinkParser;
import app.resources.ResourceIds;
import app.ui.binding.BottomSheetFormBinding;
import app.ui.binding.MultiFieldFormBinding;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;

/** Contacting the bank: the support form and the app feedback form, opened by their mbk:// links. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {
    private BackendServer server;
    private Application app;

    @Before
    public void registerAndLogIn() throws Exception {
        server = LoggedInMember.logIn();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void aSupportRequestIsSentAsASecureMessage() throws Exception {
        int before = StoreProbe.count(server, "Messages");
        SupportActivity form = (SupportActivity) follow("mbk://contact/emailus", SupportActivity.class);
        MultiFieldFormBinding binding = MultiFieldFormBinding.bind(root(form));
        binding.etInput3.setText("Alex Member");
        binding.etInput1.setText("alex@example.com");
        binding.etInput2.setText("My card was declined at the shops today.");
        binding.btnSubmit.performClick();

        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(SupportSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(before + 1, StoreProbe.count(server, "Messages"));
    }

    @Test
    public void aSupportRequestWithoutAValidContactIsRefused() throws Exception {
        int before = StoreProbe.count(server, "Messages");
        SupportActivity form = (SupportActivity) follow("mbk://contact/appsupport", SupportActivity.class);
        MultiFieldFormBinding binding = MultiFieldFormBinding.bind(root(form));
        binding.etInput3.setText("Alex Member");
        binding.etInput1.setText("not an address");
        binding.etInput2.setText("My card was declined at the shops today.");
        binding.btnSubmit.performClick();
        settle(() -> false, 500);

        assertNotNull(binding.etInput1.getError());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(before, StoreProbe.count(server, "Messages"));
    }

    @Test
    public void appFeedbackIsSent() throws Exception {
        int before = StoreProbe.count(server, "EngageFeedback");
        AppFeedbackActivity form = (AppFeedbackActivity) follow("mbk://contact/appfeedback", AppFeedbackActivity.class);
        BottomSheetFormBinding binding = BottomSheetFormBinding.bind(root(form));
        binding.inputCustom.setText("Alex Member");
        binding.inputFirst.setText("alex@example.com");
        binding.inputSecond.setText("The new dashboard is much quicker, thanks.");
        binding.supportBtn.performClick();

        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(AppFeedbackSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(before + 1, StoreProbe.count(server, "EngageFeedback"));
        String sent = StoreProbe.list(server, "EngageFeedback");
        assertTrue(sent, sent.contains("\"message\":\"The new dashboard is much quicker, thanks."));
    }

    @Test
    public void theCallUsLinkOpensTheDiallerWithTheBanksNumber() {
        Intent intent = LoggedInMember.viewLink("mbk://contact/callus");
        Robolectric.buildActivity(ExternalDeepLinkReceiverActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(app.getString(ResourceIds.contactPhoneUri), dial.getData().toString());
    }

    /** Opens [link] as a link from outside does and builds the screen that the receiver starts. */
    private Activity follow(String link, Class<? extends Activity> expected) {
        Intent intent = LoggedInMember.viewLink(link);
        Robolectric.buildActivity(ExternalDeepLinkReceiverActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        settle(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 10_000);
        return next[0];
    }

    private static View root(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Runs the main looper while background calls finish, until [done] or [millis]. */
    private static void settle(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
