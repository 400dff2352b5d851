package com.valnonix.mobilebankingkit.ui.dashboardwallpaper;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.settle;
import static com.valnonix.mobilebankingkit.start.LoggedInMember.viewLink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.start.ScreenWalker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.deeplink.DeepLinkParser;
import app.resources.AssetCopier;
import stubs.backend.BackendServer;

/**
 * Changing the dashboard wallpaper (mbk://settings/wallpaper), logged in as the seed member: the
 * preview greets the member, a picture picked from the gallery is previewed, setting it saves it
 * as the wallpaper that the dashboard shows, and Reset takes it away again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
            Bitmap made = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
            made.eraseColor(Color.RED);
            made.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        settle(() -> screen.findViewById(R.id.footerLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.footerLayout).getVisibility());

        screen.findViewById(R.id.feeText).performClick();
        String saved = new AssetCopier(screen).getFilePath("background.png");
        assertTrue(new File(saved).exists());

        // The dashboard that mbk://dashboard opens shows it behind its content; Reset takes it away.
        assertTrue(dashboardShowsRed());
        screen.findViewById(R.id.amountText).performClick();
        assertFalse(new File(saved).exists());
        assertFalse(dashboardShowsRed());
    }

    /** Whether the dashboard that mbk://dashboard opens is red at its bottom-left, as its PNG shows it. */
    private static boolean dashboardShowsRed() throws Exception {
        View root = new ScreenWalker(new File("target/screens/wallpaper")).walk(viewLink("mbk://dashboard"), 2)
                .getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(drawn));
        int corner = drawn.getPixel(2, root.getHeight() - 2);
        return Color.red(corner) > 240 && Color.green(corner) < 16 && Color.blue(corner) < 16;
    }
}
