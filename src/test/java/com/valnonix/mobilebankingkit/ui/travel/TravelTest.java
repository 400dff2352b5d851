package com.valnonix.mobilebankingkit.ui.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.service.UserService;
import com.valnonix.mobilebankingkit.ui.deeplink.ExternalDeepLinkReceiverActivity;
import com.valnonix.mobilebankingkit.ui.travel.compose.TravelOverseasActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.FeatureToggles;
import app.deeplink.DeepLinkParser;
import app.ui.binding.RecyclerListBinding3;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import promotions.PromotionItem;
import stubs.backend.BackendServer;

/** The travel hub, opened by its mbk:// link. */
@RunWith(RobolectricTestRunner.class)
public class TravelTest {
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
    public void theTravelHubOpensTheTravelPlansForm() {
        Intent link = DeepLinkParser.INSTANCE.createReceiverIntent(app, "mbk://contact/overseas");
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
    }
}
