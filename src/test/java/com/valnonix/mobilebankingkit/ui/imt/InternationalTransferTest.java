package com.valnonix.mobilebankingkit.ui.imt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.model.imt.Country;
import com.valnonix.mobilebankingkit.model.imt.InternationalTransfer;
import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.service.UserService;
import com.valnonix.mobilebankingkit.ui.imt.countryselection.ImtCountryActivity;
import com.valnonix.mobilebankingkit.ui.imt.eligibility.ImtEligibilityActivity;
import com.valnonix.mobilebankingkit.ui.imt.quote.ImtQuoteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.ui.binding.AsterInputBinding2;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.backend.BackendServer;

/** Starting an international transfer from an account, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InternationalTransferTest {
    private BackendServer server;
    private Application app;

    @Before
    public void registerAndLogIn() throws Exception {
        server = BackendServer.start(8480);
        app = RuntimeEnvironment.getApplication();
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
    public void anEligibleMemberPicksACountryAndGoesOnToTheQuote() throws Exception {
        Intent start = new Intent(app, ImtEligibilityActivity.class).putExtra("SourceAccount", "10001001");
        Robolectric.buildActivity(ImtEligibilityActivity.class, start).setup();
        Intent toCountry = nextStarted();
        assertNotNull(toCountry);
        assertEquals(ImtCountryActivity.class.getName(), toCountry.getComponent().getClassName());
        InternationalTransfer transfer = toCountry.getParcelableExtra("internationalTransfer");
        assertEquals("10001001", transfer.getAccount());

        ImtCountryActivity countries = Robolectric.buildActivity(ImtCountryActivity.class, toCountry).setup().get();
        RecyclerView list = AsterInputBinding2.bind(((ViewGroup) countries.findViewById(android.R.id.content)).getChildAt(0)).itemList;
        @SuppressWarnings("unchecked")
        ListAdapter<Country, ?> adapter = (ListAdapter<Country, ?>) list.getAdapter();
        settle(() -> adapter.getItemCount() > 0);
        List<Country> shown = adapter.getCurrentList();
        int nz = -1;
        for (int i = 0; i < shown.size(); i++) if ("NZ".equals(shown.get(i).getCode())) nz = i;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(nz).itemView.performClick();

        Intent toQuote = nextStarted();
        assertNotNull(toQuote);
        assertEquals(ImtQuoteActivity.class.getName(), toQuote.getComponent().getClassName());
        InternationalTransfer quoted = toQuote.getParcelableExtra("internationalTransfer");
        assertEquals("NZ", quoted.getFinancialBankDetails().getCountryCode());
        assertEquals("10001001", quoted.getAccount());
    }

    private Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        settle(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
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
