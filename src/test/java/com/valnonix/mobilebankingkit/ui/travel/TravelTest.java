package com.valnonix.mobilebankingkit.ui.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.model.travel.TravelNotification;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.deeplink.ExternalDeepLinkReceiverActivity;
import com.valnonix.mobilebankingkit.ui.travel.compose.TravelOverseasActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.function.BooleanSupplier;

import app.data.FeatureToggles;
import app.deeplink.DeepLinkParser;
import app.travel.TravelReviewViewModel;
import cardproduct.DestinationItem;
import app.ui.binding.RecyclerListBinding3;
import promotions.PromotionItem;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;
import ui.travel.TravelOverseasViewModel;

/** The travel hub, opened by its mbk:// link, and the travel notice it starts. */
@RunWith(RobolectricTestRunner.class)
public class TravelTest {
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
    public void theTravelHubOpensTheTravelPlansForm() {
        notifyFromTheHub();
    }

    @Test
    public void aTravelNoticeReachesTheBankAsASecureMessage() throws Exception {
        TravelOverseasActivity wizard = Robolectric.buildActivity(TravelOverseasActivity.class, notifyFromTheHub()).setup().get();
        TravelOverseasViewModel steps = new ViewModelProvider(wizard).get(TravelOverseasViewModel.class);
        settle(() -> Boolean.TRUE.equals(steps.getLoadStateFlow().getValue().getData()));
        assertFalse(steps.getFilteredItemsFlow().getValue().isEmpty());

        // The seven steps hand on what their screens hand to the activity: a fresh notice, the two
        // dates, a country from the picker, contact details, planning, the help topics as shown.
        steps.setNotification(new TravelNotification());
        Date departs = new GregorianCalendar(2027, Calendar.MARCH, 3).getTime();
        Date returns = new GregorianCalendar(2027, Calendar.MARCH, 24).getTime();
        TravelNotification n = steps.getNotificationFlow().getValue();
        steps.setNotification(n.copy(departs, returns, n.getDestination(), null, null, false, false, n.getTravelInterests(), null, null));
        DestinationItem country = steps.getFilteredItemsFlow().getValue().get(0);
        steps.setItemSelected(country, country.getSelected());
        n = steps.getNotificationFlow().getValue();
        steps.setNotification(n.copy(n.getDepartureDate(), n.getReturnDate(), n.getDestination(), "traveller@example.com", "0400000000",
                true, false, n.getTravelInterests(), null, null));

        TravelReviewViewModel review = new ViewModelProvider(wizard).get(TravelReviewViewModel.class);
        review.sendTravelNotification(steps.getNotificationFlow().getValue());
        settle(() -> !review.getUiStateFlow().getValue().isLoading());
        assertEquals(null, review.getUiStateFlow().getValue().getError());
        assertEquals(Boolean.TRUE, review.getUiStateFlow().getValue().getData());
        String body = StoreProbe.entryField(server, "Messages", "Subject", "Travel Notification", "Body");
        assertNotNull(body);
        assertTrue(body, body.contains(country.getCountry()));
        assertTrue(body, body.contains("traveller@example.com"));
    }

    /** Opens the travel hub by its link and taps its Notify item; the intent it starts. */
    private Intent notifyFromTheHub() {
        Intent link = LoggedInMember.viewLink("mbk://contact/overseas");
        Robolectric.buildActivity(ExternalDeepLinkReceiverActivity.class, link).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent hub = shadowOf(app).getNextStartedActivity();
        assertEquals(TravelActivity.class.getName(), hub.getComponent().getClassName());

        TravelActivity travel = Robolectric.buildActivity(TravelActivity.class, hub).setup().get();
        RecyclerView list = RecyclerListBinding3.bind(((ViewGroup) travel.findViewById(android.R.id.content)).getChildAt(0)).recyclerView;
        int notify = FeatureToggles.getInstance().getSortedMenuItems().indexOf(PromotionItem.Notify);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(notify).itemView.performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TravelOverseasActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(travel.isFinishing());
        return next;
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
