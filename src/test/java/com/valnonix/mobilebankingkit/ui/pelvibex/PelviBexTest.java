package com.valnonix.mobilebankingkit.ui.pelvibex;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.settle;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.start.LoggedInMember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import category.CategoryAdapter;
import category.CategoryItem;
import stubs.backend.BackendServer;

/**
 * Spending by category of Everyday Access (10001001), as the transaction history opens it, against
 * the backend stand-in: after the onboarding page, this month's categories are offered, and a
 * chosen category's spending is drawn under its name.
 */
@RunWith(RobolectricTestRunner.class)
public class PelviBexTest {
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
    public void monthsSpendingIsSplitByCategory() throws Exception {
        PelviBexActivity screen = Robolectric.buildActivity(PelviBexActivity.class, new Intent()
                .putExtra("accountnumber", "10001001").putExtra("accountDescription", "Everyday Access")).setup().get();
        View start = screen.findViewById(R.id.messageButton);
        if (start.isShown()) start.performClick();
        RecyclerView list = screen.findViewById(R.id.spend_list);
        settle(() -> names(list).size() > 1);
        assertEquals(Arrays.asList("All", "Food & drink", "Groceries"), names(list));
        TextView heading = screen.findViewById(R.id.chart_label);
        assertEquals("All spending, this month against last month", heading.getText().toString());

        // Choosing a category draws its spending alone, under its name.
        list.scrollToPosition(2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        settle(() -> heading.getText().toString().startsWith("Groceries"));
        assertEquals("Groceries, this month against last month", heading.getText().toString());
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (CategoryItem item : ((CategoryAdapter) list.getAdapter()).getCurrentList()) names.add(item.getName());
        return names;
    }
}
