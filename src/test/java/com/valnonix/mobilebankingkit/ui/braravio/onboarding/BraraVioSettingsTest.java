package com.valnonix.mobilebankingkit.ui.braravio.onboarding;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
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

import app.deeplink.DeepLinkParser;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;

/**
 * Quick-balance settings (mbk://settings/braravio) against the backend stand-in: switching an
 * account on opts the member in with that account.
 */
@RunWith(RobolectricTestRunner.class)
public class BraraVioSettingsTest {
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
    public void switchingAnAccountOnOptsItIn() throws Exception {
        String link = "mbk://settings/braravio";
        assertEquals(BraraVioOnboardingActivity.class, DeepLinkParser.INSTANCE.resolve(link).getTargetClass());
        BraraVioOnboardingActivity screen = Robolectric.buildActivity(BraraVioOnboardingActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        RecyclerView accounts = screen.findViewById(R.id.list_recycler);
        settle(() -> accounts.getAdapter().getItemCount() > 0);
        accounts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        accounts.layout(0, 0, 1080, 4000);
        View row = null;
        for (int i = 0; i < accounts.getChildCount() && row == null; i++) {
            View child = accounts.getChildAt(i);
            TextView number = child.findViewById(R.id.switchRowSubtitle);
            if (number != null && "10001001".contentEquals(number.getText())) row = child;
        }
        assertNotNull(row);
        row.findViewById(R.id.switchRowToggle).performClick();
        settle(() -> String.valueOf(StoreProbe.objectField(server, "SoftLogin", "Accounts")).contains("10001001"));
        assertEquals("true", StoreProbe.objectField(server, "SoftLogin", "OptIn"));
        assertTrue(StoreProbe.objectField(server, "SoftLogin", "Accounts").contains("10001001"));
    }
}
