package com.valnonix.mobilebankingkit.ui.telnorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.LocationDatabase;
import com.valnonix.mobilebankingkit.model.locator.SQLLiteLocation;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.payment.ScreenSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import app.locator.list.LocationAdapter;
import app.ui.binding.TabbedListBinding;
import stubs.backend.BackendServer;
import telnorex.ViewMode;

/** The branch and ATM locator of the side menu: the locations brought up to date from the bank, searched and opened. */
@RunWith(RobolectricTestRunner.class)
public class LocatorTest {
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
    public void aSearchListsTheMatchingLocationAndOpensItsDetails() throws Exception {
        // The dashboard brings the locations up to date when a day has passed.
        assertEquals(true, LocationDatabase.instance.isUpdateDue());
        LocationDatabase.instance.updateLocations();
        settle(() -> !LocationDatabase.instance.isUpdateDue());
        assertFalse(LocationDatabase.instance.isUpdateDue());

        TelnoRexActivity screen = Robolectric.buildActivity(TelnoRexActivity.class).setup().get();
        TabbedListBinding view = TabbedListBinding.bind(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        LocationAdapter adapter = (LocationAdapter) view.list.getAdapter();
        // Each search lists its own results, one after another.
        screen.onQueryTextSubmit("Zzyzx");
        ScreenSteps.pause(1500);
        assertEquals(0, adapter.getCurrentList().size());
        screen.onQueryTextSubmit("Adelaide");
        settle(() -> adapter.getCurrentList().size() == 1);
        assertEquals(1, adapter.getCurrentList().size());
        assertEquals("Adelaide City", adapter.getCurrentList().get(0).getTitle());

        layout(view.tabs);
        findText(view.tabs, screen.getString(ViewMode.LIST_VIEW.getValue())).performClick();
        assertEquals(View.VISIBLE, view.list.getVisibility());
        layout(view.list);
        view.list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TelnoRexDetailsActivity.class.getName(), next.getComponent().getClassName());
        SQLLiteLocation location = next.getParcelableExtra("location", SQLLiteLocation.class);
        assertEquals("100 King William Street", location.getStreet());
        // A branch's details show its opening hours line by line.
        TelnoRexDetailsActivity details = Robolectric.buildActivity(TelnoRexDetailsActivity.class, next).setup().get();
        assertTrue(LoggedInMember.showsText(details, "Mon-Fri 9:00-17:00\nSat 9:00-12:00"));
    }

    @Test
    public void aSearchTypedThenSentListsItsResults() throws Exception {
        LocationDatabase.instance.updateLocations();
        settle(() -> !LocationDatabase.instance.isUpdateDue());
        TelnoRexActivity screen = Robolectric.buildActivity(TelnoRexActivity.class).setup().get();
        LocationAdapter adapter = (LocationAdapter) TabbedListBinding.bind(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).list.getAdapter();
        // The field reports the typed text, then the keyboard's search key sends the same text.
        screen.onQueryTextChange("Adelaide");
        screen.onQueryTextSubmit("Adelaide");
        settle(() -> adapter.getCurrentList().size() == 1);
        assertEquals(1, adapter.getCurrentList().size());
        assertEquals("Adelaide City", adapter.getCurrentList().get(0).getTitle());
    }

    /** The text view under [parent] that shows [text], or null. */
    private static View findText(View parent, String text) {
        if (parent instanceof TextView && text.contentEquals(((TextView) parent).getText())) return parent;
        if (parent instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
                View found = findText(((ViewGroup) parent).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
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
