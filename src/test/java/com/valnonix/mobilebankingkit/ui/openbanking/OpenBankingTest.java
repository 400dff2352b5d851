package com.valnonix.mobilebankingkit.ui.openbanking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.deeplink.ExternalDeepLinkReceiverActivity;
import com.valnonix.mobilebankingkit.ui.openbanking.sharemanagement.ShareManagementActivity;
import com.valnonix.mobilebankingkit.ui.openbanking.sharemanagement.ShareManagementOnboardActivity;
import com.valnonix.mobilebankingkit.ui.openbanking.sharerequests.ShareRequestsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.deeplink.DeepLinkParser;
import app.ui.binding.TransactionDetailBinding;
import app.ui.binding.WebPageBinding2;
import stubs.backend.BackendServer;

/** Approving a data-sharing request: the one-time code screen opened by its mbk:// link. */
@RunWith(RobolectricTestRunner.class)
public class OpenBankingTest {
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
    public void sharingManagementLoadsItsPageAndIntroducesItOnce() {
        Intent link = LoggedInMember.viewLink("mbk://settings/sharingmanagement");
        Robolectric.buildActivity(ExternalDeepLinkReceiverActivity.class, link).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareManagementActivity.class.getName(), next.getComponent().getClassName());

        ShareManagementActivity page = Robolectric.buildActivity(ShareManagementActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = WebPageBinding2.bind(((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).webView;
        assertTrue(shadowOf(web).getLastLoadedUrl().contains(next.getStringExtra("auth_webview_url")));
        assertEquals(ShareManagementOnboardActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Robolectric.buildActivity(ShareManagementActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theSharingRequestLinkShowsAOneTimeCode() throws Exception {
        Intent link = LoggedInMember.viewLink("mbk://settings/sharingrequests");
        Robolectric.buildActivity(ExternalDeepLinkReceiverActivity.class, link).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareRequestsActivity.class.getName(), next.getComponent().getClassName());

        ShareRequestsActivity screen = Robolectric.buildActivity(ShareRequestsActivity.class, next).setup().get();
        TransactionDetailBinding binding = TransactionDetailBinding.bind(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        long end = System.currentTimeMillis() + 10_000;
        while (binding.contentLayout.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, binding.contentLayout.getVisibility());
        String code = binding.noteText.getText().toString().replace(" ", "");
        assertTrue(code, code.matches("\\d{6}"));
    }
}
