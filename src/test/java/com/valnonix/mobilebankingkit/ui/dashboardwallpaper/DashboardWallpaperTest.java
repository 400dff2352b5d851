package com.valnonix.mobilebankingkit.ui.dashboardwallpaper;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.dashboardv2.home.DashboardV2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import app.deeplink.DeepLinkParser;
import app.resources.AssetCopier;
import stubs.backend.BackendServer;

/**
 * Changing the dashboard wallpaper (mbk://settings/wallpaper), logged in as the seed member: the
 * preview greets the member, a picture picked from the gallery is previewed, and setting it saves
 * it as the wallpaper that the dashboard shows.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardWallpaperTest {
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
    public void pickedPictureBecomesTheWallpaper() throws Exception {
        String link = "mbk://settings/wallpaper";
        assertEquals(DashboardWallpaperActivity.class, DeepLinkParser.INSTANCE.resolve(link).getTargetClass());
        DashboardWallpaperActivity screen = Robolectric.buildActivity(DashboardWallpaperActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        TextView name = screen.findViewById(R.id.dateText);
        settle(() -> name.getText().length() > 0);
        assertEquals("Alex", name.getText().toString());

        screen.findViewById(R.id.descriptionText).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(screen.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        settle(() -> screen.findViewById(R.id.footerLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.footerLayout).getVisibility());

        screen.findViewById(R.id.feeText).performClick();
        String saved = new AssetCopier(screen).getFilePath("background.png");
        assertTrue(new File(saved).exists());

        // The dashboard that mbk://dashboard opens shows it behind its content.
        DashboardV2Activity dashboard = Robolectric.buildActivity(DashboardV2Activity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mbk://dashboard"))).setup().get();
        Bitmap shown = ((BitmapDrawable) dashboard.getBaseViewBinding().startImage.getDrawable()).getBitmap();
        Bitmap picked = BitmapFactory.decodeFile(saved);
        assertEquals(picked.getWidth() + "x" + picked.getHeight(), shown.getWidth() + "x" + shown.getHeight());
    }
}
