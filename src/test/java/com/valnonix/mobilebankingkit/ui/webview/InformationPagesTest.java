package com.valnonix.mobilebankingkit.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.service.UserService;
import com.valnonix.mobilebankingkit.ui.deeplink.ExternalDeepLinkReceiverActivity;
import com.valnonix.mobilebankingkit.ui.engage.EngageDocumentInfoActivity;
import com.valnonix.mobilebankingkit.ui.licensing.LicensingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.auth.StringUtils;
import app.deeplink.DeepLinkParser;
import app.resources.ResourceIds;
import app.resources.StringResources;
import app.resources.ViewIds2;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.backend.BackendServer;

/** The legal and information pages opened by their mbk:// links, and accepting local terms. */
@RunWith(RobolectricTestRunner.class)
public class InformationPagesTest {
    private BackendServer server;
    private Application app;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(8480);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void theTermsLinkShowsTheTermsPage() {
        // A page that isn't marked open to all is shown to a registered member.
        UserService users = ServiceLocator.INSTANCE.createUserService();
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            users.login("2580", "Passw0rd!", "Test phone", "12345678", null).blockingGet();
            users.loginWithPin("2580").blockingGet();
        } finally {
            RxAndroidPlugins.reset();
        }
        InformationActivity page = (InformationActivity) follow("mbk://legal/termsandconditionsexternal", InformationActivity.class);
        assertEquals(app.getString(ResourceIds.termsAndConditionsExternalUrl), shadowOf(webView(page)).getLastLoadedUrl());
        // Screens show their titles in screen title case (BaseActivity.setTitle).
        assertEquals(StringUtils.stringToScreenTitleCase(app.getString(ResourceIds.termsAndConditionsTitle)), page.getTitle().toString());
    }

    @Test
    public void mandatoryLocalTermsAreAcceptedWithTheButton() {
        Intent intent = new Intent(app, InformationActivity.class)
                .putExtra("URL", "http://localhost:8480/web/terms").putExtra("LocalTerms", true).putExtra("Mandatory", true);
        InformationActivity page = Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
        View accept = page.findViewById(ViewIds2.accept_button);
        assertEquals(View.VISIBLE, accept.getVisibility());
        accept.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePrivacyLinkShowsTheEngagePrivacyDocument() throws Exception {
        EngageDocumentInfoActivity page = (EngageDocumentInfoActivity) follow("mbk://legal/privacy", EngageDocumentInfoActivity.class);
        WebView web = webView(page);
        long end = System.currentTimeMillis() + 10_000;
        while (shadowOf(web).getLastLoadData() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(shadowOf(web).getLastLoadData().data.contains("How we handle your personal information."));
    }

    @Test
    public void theLicensingLinkShowsTheLicences() {
        LicensingActivity page = (LicensingActivity) follow("mbk://legal/licensing", LicensingActivity.class);
        assertEquals(app.getString(StringResources.licensing_url), shadowOf(webView(page)).getLastLoadedUrl());
    }

    /** Opens [link] as a link from outside does and builds the screen that the receiver starts. */
    private Activity follow(String link, Class<? extends Activity> expected) {
        Intent intent = com.valnonix.mobilebankingkit.start.LoggedInMember.viewLink(link);
        Robolectric.buildActivity(ExternalDeepLinkReceiverActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static WebView webView(Activity activity) {
        WebView found = find(activity.getWindow().getDecorView());
        if (found == null) throw new AssertionError("No web view on " + activity);
        return found;
    }

    private static WebView find(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
