package com.valnonix.mobilebankingkit.ui.accounts.interestandtax;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.start.LoggedInMember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.deeplink.DeepLinkParser;
import stubs.backend.BackendServer;

/**
 * The interest and tax summary (mbk://consolidatedtaxandinterest) of the seed member against the
 * backend stand-in: interest earned this year per account, with the total.
 */
@RunWith(RobolectricTestRunner.class)
public class InterestAndTaxTest {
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
    public void interestEarnedThisYearIsListedPerAccount() throws Exception {
        String link = "mbk://consolidatedtaxandinterest";
        assertEquals(InterestAndTaxActivity.class, DeepLinkParser.INSTANCE.resolve(link).getTargetClass());
        InterestAndTaxActivity screen = Robolectric.buildActivity(InterestAndTaxActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler);
        settle(() -> saver(list) != null);
        // The seed's Bonus Saver has earned 540.22 this year.
        assertEquals(540.22, saver(list).getAmount(), 0.001);
        TotalItem total = null;
        for (InterestAndTaxAdapter.ListItem item : ((InterestAndTaxAdapter) list.getAdapter()).getCurrentList()) {
            if (item instanceof TotalItem) total = (TotalItem) item;
        }
        assertNotNull(total);
        assertEquals(540.22, total.getAmount(), 0.001);
    }

    private static InterestAndTaxItem saver(RecyclerView list) {
        if (!(list.getAdapter() instanceof InterestAndTaxAdapter)) return null;
        for (InterestAndTaxAdapter.ListItem item : ((InterestAndTaxAdapter) list.getAdapter()).getCurrentList()) {
            if (item instanceof InterestAndTaxItem && "10001002".equals(((InterestAndTaxItem) item).getSubtitle())) {
                return (InterestAndTaxItem) item;
            }
        }
        return null;
    }
}
