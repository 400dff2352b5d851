package com.valnonix.mobilebankingkit.ui.accounts.insuranceinformation;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.nextStarted;
import static com.valnonix.mobilebankingkit.start.LoggedInMember.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.accounts.MemberAccountsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import insuranceinfo.InsuranceInfoItem;
import stubs.backend.BackendServer;

/**
 * The accounts overview's insurance tab, which lists the policies and opens one; a policy's
 * information, opened as the accounts overview's insurance tab opens it (the policy
 * number under "insurancePolicy"), against the backend stand-in's seed policies.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceInformationTest {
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
    public void theOverviewsInsuranceTabListsThePoliciesAndOpensOne() throws Exception {
        MemberAccountsActivity overview = Robolectric.buildActivity(MemberAccountsActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mbk://accounts/overview"))).setup().get();
        BottomNavigationView tabs = overview.findViewById(R.id.bottomNavigation);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        tabs.findViewById(tabs.getMenu().getItem(1).getItemId()).performClick();
        RecyclerView policies = overview.findViewById(R.id.insuranceList).findViewById(R.id.list);
        settle(() -> policies.getAdapter() != null && policies.getAdapter().getItemCount() == 2);
        assertEquals(2, policies.getAdapter().getItemCount());

        policies.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        policies.layout(0, 0, 1080, 4000);
        policies.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = nextStarted(InsuranceInformationActivity.class);
        assertNotNull(opened);
        assertEquals("CAR-55102", opened.getStringExtra("insurancePolicy"));
    }

    @Test
    public void policyShowsItsDetails() throws Exception {
        InsuranceInformationActivity screen = Robolectric.buildActivity(InsuranceInformationActivity.class,
                new Intent().putExtra("insurancePolicy", "HC-882211")).setup().get();
        RecyclerView list = screen.findViewById(R.id.listRecyclerView);
        settle(() -> list.getAdapter().getItemCount() > 0);
        @SuppressWarnings("unchecked")
        List<InsuranceInfoItem> items = ((ListAdapter<InsuranceInfoItem, ?>) list.getAdapter()).getCurrentList();
        assertTrue(items.get(0).isHeader());
        assertEquals("Home and contents", items.get(0).getTitle());
        assertEquals("HC-882211", String.valueOf(items.get(1).getValue()));
    }

    @Test
    public void unknownPolicyShowsTheEmptyState() throws Exception {
        InsuranceInformationActivity screen = Robolectric.buildActivity(InsuranceInformationActivity.class,
                new Intent().putExtra("insurancePolicy", "NO-SUCH")).setup().get();
        settle(() -> screen.findViewById(R.id.emptyText).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyText).getVisibility());
    }
}
