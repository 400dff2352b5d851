package com.valnonix.mobilebankingkit.ui.dashboardv2.personalise;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.nextStarted;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.dashboardv2.home.DashboardV2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.settings.DashboardWidgetSetting;
import stubs.backend.BackendServer;

/**
 * Personalising the dashboard's widgets from the dashboard's widgets button, logged in as the seed
 * member: a widget offered under "add more" joins the dashboard, and a current one can be removed.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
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
    public void widgetsAreAddedAndRemoved() throws Exception {
        DashboardV2Activity dashboard = Robolectric.buildActivity(DashboardV2Activity.class).setup().get();
        dashboard.getBaseViewBinding().actionButton.performClick();
        Intent open = nextStarted(WidgetsActivity.class);
        assertNotNull(open);
        WidgetsActivity screen = Robolectric.buildActivity(WidgetsActivity.class, open).setup().get();

        RecyclerView more = screen.findViewById(R.id.primaryList);
        layOut(more);
        assertTrue(more.getAdapter().getItemCount() > 0);
        List<Integer> before = ids();
        more.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.titleIcon).performClick();
        List<Integer> added = ids();
        assertTrue(added.size() == before.size() + 1 && added.containsAll(before));

        RecyclerView current = screen.findViewById(R.id.secondaryList);
        layOut(current);
        int removed = added.get(added.size() - 1);
        current.findViewHolderForAdapterPosition(added.size() - 1).itemView.findViewById(R.id.centerIcon).performClick();
        assertFalse(ids().contains(removed));
    }

    private static List<Integer> ids() {
        List<Integer> ids = new ArrayList<>();
        for (DashboardWidgetSetting widget : ServiceLocator.INSTANCE.createUserService().getDashboardWidgets()) ids.add(widget.getId());
        return ids;
    }

    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }
}
