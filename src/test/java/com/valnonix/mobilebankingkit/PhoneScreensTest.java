package com.valnonix.mobilebankingkit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import com.valnonix.mobilebankingkit.start.LayoutCheck;
import com.valnonix.mobilebankingkit.start.ScreenWalker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubs.backend.BackendServer;

/**
 * The screens within three touches of the start, on a phone of 360 by 740 dp: from the launcher
 * intent, each control of each screen is tapped at its middle, and each screen or dialog that the
 * tap opens is read in turn. Each control must have a size, lie on the screen, be reached by the
 * tap and show its word or shape.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreensTest {
    private static final int TOUCHES = 3;
    /** Time for a tap to be taken as a click, and for what it starts to come. */
    private static final Duration TAP = Duration.ofMillis(500);
    private final File screens = new File("target/screens/phone");
    private final Set<String> seen = new HashSet<>();
    private final List<String> faults = new ArrayList<>();
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(8480);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void eachControlWithinThreeTouchesOfTheStartShowsAndTakesItsTap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity first = new ScreenWalker(screens).walk(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), 3);
        read(first, 0);
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** Checks [screen], then taps each of its controls and reads what each tap opens. */
    private void read(Activity screen, int touches) throws Exception {
        String where = screen.getClass().getSimpleName();
        if (!seen.add(where)) return;
        LayoutCheck check = check(where, screen.getWindow().getDecorView());
        if (touches == TOUCHES) return;
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < check.tappable().size() && !screen.isFinishing(); i++) {
            List<View> tappable = new LayoutCheck(screen.getWindow().getDecorView()).tappable();
            if (i >= tappable.size()) return;
            View control = tappable.get(i);
            while (shadowOf(app).getNextStartedActivity() != null) { }
            Dialog before = ShadowDialog.getLatestDialog();
            LayoutCheck.tap(control);
            shadowOf(Looper.getMainLooper()).idleFor(TAP);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != before && dialog.isShowing()) {
                check(where + " > dialog", dialog.getWindow().getDecorView());
                dialog.dismiss();
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            ResolveInfo target = next == null ? null : app.getPackageManager().resolveActivity(next, 0);
            if (target != null && app.getPackageName().equals(target.activityInfo.packageName)) {
                ScreenWalker walker = new ScreenWalker(screens);
                walker.walk(next, 2);
                for (Activity shown : walker.shown()) {
                    if (!shown.isFinishing()) read(shown, touches + 1);
                }
            }
        }
    }

    private LayoutCheck check(String where, View root) {
        LayoutCheck check = new LayoutCheck(root);
        System.out.println("== " + where);
        for (String place : check.places()) System.out.println("   " + place);
        for (String fault : check.faults()) faults.add(where + ": " + fault);
        return check;
    }
}
