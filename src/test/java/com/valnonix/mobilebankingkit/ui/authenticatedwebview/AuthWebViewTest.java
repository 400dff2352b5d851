package com.valnonix.mobilebankingkit.ui.authenticatedwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valnonix.mobilebankingkit.model.cards.Card;
import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.authenticatedwebview.bottomEntryOverlay.BottomEntryAuthWebViewActivity;
import com.valnonix.mobilebankingkit.ui.authenticatedwebview.standard.StandardAuthWebViewActivity;
import com.valnonix.mobilebankingkit.ui.cards.replacecard.confirm.ReplaceCardConfirmActivity;
import com.valnonix.mobilebankingkit.ui.deeplink.ExternalDeepLinkReceiverActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.deeplink.DeepLinkParser;
import app.ui.binding.GuidelineCardBinding;
import app.ui.binding.LabelFormBinding;
import app.ui.binding.WebPageBinding2;
import app.ui.binding.WebViewBinding;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.backend.BackendServer;

/** An authenticated web page (e-statements) opened by its mbk:// link after logging in. */
@RunWith(RobolectricTestRunner.class)
public class AuthWebViewTest {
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
    public void statementsLoadWithTheSessionsHeaders() {
        Intent link = LoggedInMember.viewLink("mbk://webview/viewestatements");
        Robolectric.buildActivity(ExternalDeepLinkReceiverActivity.class, link).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(StandardAuthWebViewActivity.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("auth_webview_url");

        StandardAuthWebViewActivity page = Robolectric.buildActivity(StandardAuthWebViewActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = WebPageBinding2.bind(((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).webView;
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://") && loaded.contains(path));
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        assertFalse(headers.get("MP-AUTH-TOKEN").isEmpty());
        assertEquals(ServiceLocator.INSTANCE.createUserService().getDeviceToken(), headers.get("MP-DEVICE-ID"));
    }

    @Test
    public void updatingTheAddressOfAReplacementCardOpensTheDetailsPageFromTheBottom() throws Exception {
        Card card;
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            card = ServiceLocator.INSTANCE.getCryptoService().observeCards().blockingGet().get(0);
        } finally {
            RxAndroidPlugins.reset();
        }
        // As the replace-card screen starts the confirmation.
        Intent confirmIntent = new Intent(app, ReplaceCardConfirmActivity.class).putExtra("card", card);
        ReplaceCardConfirmActivity confirm = Robolectric.buildActivity(ReplaceCardConfirmActivity.class, confirmIntent).setup().get();
        LabelFormBinding confirmView = LabelFormBinding.bind(((ViewGroup) confirm.findViewById(android.R.id.content)).getChildAt(0));
        LoggedInMember.settle(confirmView.confirmButton::isEnabled);
        GuidelineCardBinding.bind(confirmView.amountLabel.getChildAt(0)).iconView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BottomEntryAuthWebViewActivity.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("auth_webview_url");

        BottomEntryAuthWebViewActivity page = Robolectric.buildActivity(BottomEntryAuthWebViewActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = WebViewBinding.bind(((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).webView;
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://") && loaded.contains(path));
        assertFalse(shadowOf(web).getLastAdditionalHttpHeaders().get("MP-AUTH-TOKEN").isEmpty());
        shadowOf(page).clickMenuItem(resources.R.id.close_item);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
