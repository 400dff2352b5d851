package com.valnonix.mobilebankingkit.ui.marketingandcomms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.api.response.marketingandcomms.MarketingCampaignResponse;
import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.service.UserService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ui.binding.BannerCarouselBinding;
import app.ui.binding.ConstraintScreenBinding;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;

/** The marketing messages shown after logging in, with the campaigns the login screen passes. */
@RunWith(RobolectricTestRunner.class)
public class MarketingTest {
    private BackendServer server;
    private List<MarketingCampaignResponse> campaigns;

    @Before
    public void logIn() throws Exception {
        server = BackendServer.start(8480);
        UserService users = ServiceLocator.INSTANCE.createUserService();
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            users.login("2580", "Passw0rd!", "Test phone", "12345678", null).blockingGet();
            users.loginWithPin("2580").blockingGet();
            campaigns = ServiceLocator.INSTANCE.getTransactionService().fetchAllCampaigns().blockingGet();
        } finally {
            RxAndroidPlugins.reset();
        }
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void aCampaignNotToBeShownAgainIsDismissedAndTheNextOneStays() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketingAndCommsActivity.class)
                .putParcelableArrayListExtra("marketingCampaigns", new ArrayList<>(campaigns));
        MarketingAndCommsActivity screen = Robolectric.buildActivity(MarketingAndCommsActivity.class, intent).setup().get();
        BannerCarouselBinding view = BannerCarouselBinding.bind(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        view.pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.pager.layout(0, 0, 1080, 1920);
        RecyclerView pages = (RecyclerView) view.pager.getChildAt(0);
        ConstraintScreenBinding first = ConstraintScreenBinding.bind(pages.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("Open a Bonus Saver and earn 4.50% p.a.", first.titleView.getText().toString());

        first.detailView.performClick();
        // The bank's answer, not only its record, removes the dismissed page.
        settle(() -> "true".equals(StoreProbe.entryField(server, "MarketingCampaigns", "Id", "1", "Dismissed"))
                && view.pager.getAdapter().getItemCount() == 1);
        assertEquals("true", StoreProbe.entryField(server, "MarketingCampaigns", "Id", "1", "Dismissed"));
        assertEquals(null, StoreProbe.entryField(server, "MarketingCampaigns", "Id", "2", "Dismissed"));
        // The other campaign is still to see.
        assertFalse(screen.isFinishing());
        assertEquals(1, view.pager.getAdapter().getItemCount());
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
