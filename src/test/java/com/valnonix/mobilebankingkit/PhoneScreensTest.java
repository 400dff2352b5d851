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
import android.widget.TextView;

import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.start.LayoutCheck;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.start.ScreenWalker;
import com.valnonix.mobilebankingkit.ui.customview.MaterialTextInputLayout;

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
 * intent of a new device, and again once the member has registered it, each control of each screen
 * is tapped at its middle, and each screen or dialog that the tap opens is read in turn. Each
 * control must have a size, lie on the screen, be reached by the tap and show its word or shape.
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
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity onboarding = new ScreenWalker(screens).walk(launcher, 3);
        read(onboarding, 0);

        // The member registers this device (two touches and the form), then starts the app again.
        LayoutCheck.tap(onboarding.findViewById(R.id.secondary_button));
        shadowOf(Looper.getMainLooper()).idleFor(TAP);
        Activity registration = new ScreenWalker(screens).walk(shadowOf(app).getNextStartedActivity(), 1);
        ((MaterialTextInputLayout) registration.findViewById(R.id.inputLayout)).setText("12345678");
        ((TextView) registration.findViewById(R.id.formNoteInput)).setText("Passw0rd!");
        ((TextView) registration.findViewById(R.id.firstInput)).setText("2580");
        ((TextView) registration.findViewById(R.id.secondInput)).setText("2580");
        ((TextView) registration.findViewById(R.id.thirdInput)).setText("Test phone");
        LayoutCheck.tap(registration.findViewById(R.id.actionButton));
        LoggedInMember.settle(() -> ServiceLocator.INSTANCE.createUserService().isDeviceRegistered());
        assertTrue(ServiceLocator.INSTANCE.createUserService().isDeviceRegistered());
        ScreenWalker member = new ScreenWalker(screens);
        member.walk(launcher, 3);
        for (Activity shown : member.shown()) {
            if (!shown.isFinishing()) read(shown, 0);
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** Checks [screen], then taps each of its controls and reads what each tap opens. */
    private void read(Activity screen, int touches) throws Exception {
        String where = screen.getClass().getSimpleName();
        if (!seen.add(where)) return;
        // The screen is read as drawn: a screen that started another at once has its frame first.
        shadowOf(Looper.getMainLooper()).idleFor(TAP);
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
                // The dialog's window is added and laid out on the frames after it is shown.
                shadowOf(Looper.getMainLooper()).idleFor(TAP);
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
