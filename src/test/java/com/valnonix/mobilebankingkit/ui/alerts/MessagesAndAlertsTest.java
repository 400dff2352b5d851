package com.valnonix.mobilebankingkit.ui.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.model.inbox.MessageDetails;
import com.valnonix.mobilebankingkit.model.inbox.MessageSummary;
import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.service.UserService;
import com.valnonix.mobilebankingkit.ui.renlefen.RenleFenSummaryActivity;
import com.valnonix.mobilebankingkit.ui.renlefen.create.RenleFenActivity;
import com.valnonix.mobilebankingkit.ui.renlefen.message.RenleFenMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import app.attachment.ui.MessageDetailAdapter;
import app.attachment.ui.SummaryAdapter;
import app.ui.binding.FormScreenBinding2;
import app.ui.binding.OverlayListBinding;
import app.ui.binding.RecyclerScreenBinding2;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.backend.BackendServer;

/**
 * The alerts hub and the secure mail inbox, thread and form of the seed member, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndAlertsTest {
    private static final String MEMBER_NUMBER = "12345678";
    private static final String PASSWORD = "Passw0rd!";
    private static final String PIN = "2580";

    private BackendServer server;

    @Before
    public void logIn() throws Exception {
        server = BackendServer.start(8480);
        UserService users = ServiceLocator.INSTANCE.createUserService();
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            users.login("2580", "Passw0rd!", "Test phone", "12345678", null).blockingGet();
            users.loginWithPin("2580").blockingGet();
        } finally {
            RxAndroidPlugins.reset();
        }
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void alertsHubShowsTheMembersAlertsAndTurnsOneOn() throws Exception {
        AlertsActivity hub = Robolectric.buildActivity(AlertsActivity.class).setup().get();
        SwitchCompat paymentDue = hub.findViewById(R.id.alerts_payment_due);
        SwitchCompat negativeBalance = hub.findViewById(R.id.alerts_negative_balance);
        settle(paymentDue::isChecked);
        assertTrue(paymentDue.isChecked());
        assertFalse(negativeBalance.isChecked());

        negativeBalance.performClick();
        settle(() -> hub.getString(R.string.alerts_enabled).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(hub.getString(R.string.alerts_enabled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inboxListsTheThreadsAndOpensOne() throws Exception {
        RenleFenSummaryActivity inbox = Robolectric.buildActivity(RenleFenSummaryActivity.class).setup().get();
        SummaryAdapter summaries = (SummaryAdapter) OverlayListBinding.bind(root(inbox)).recycler.getAdapter();
        settle(() -> summaries.getCurrentList().size() >= 2);
        MessageSummary card = null;
        for (MessageSummary summary : summaries.getCurrentList()) {
            if ("Your new card is on its way".equals(summary.getSubject())) card = summary;
        }
        assertTrue(card != null);

        Intent open = new Intent(inbox, RenleFenMessageActivity.class).putExtra("latestmessagesummary", card);
        RenleFenMessageActivity thread = Robolectric.buildActivity(RenleFenMessageActivity.class, open).setup().get();
        MessageDetailAdapter messages = (MessageDetailAdapter) RecyclerScreenBinding2.bind(root(thread)).listView.getAdapter();
        settle(() -> !messages.getCurrentList().isEmpty());
        List<MessageDetails> details = messages.getCurrentList();
        assertTrue(details.get(0).getBody().startsWith("Hi Alex, your new Mastercard Debit card"));
    }

    @Test
    public void anEmptyMessageIsRefusedWithTheFormsMessage() throws Exception {
        RenleFenActivity form = Robolectric.buildActivity(RenleFenActivity.class).setup().get();
        FormScreenBinding2 binding = FormScreenBinding2.bind(root(form));
        settle(() -> binding.loadingOverlay.getVisibility() != View.VISIBLE);
        binding.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(form.getString(R.string.renleFenCategoryError), String.valueOf(binding.amountLayout.getError()));
    }

    private static View root(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Runs the main looper while background calls finish, until [done] or ten seconds. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
