package com.valnonix.mobilebankingkit.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the program in Robolectric as Android would: resolves an intent through the manifest,
 * creates and shows the activity, lets the main looper and the background work settle, and follows
 * each activity that the screen starts. Each screen is printed (activity and visible texts) and,
 * given a folder, saved as a PNG.
 */
public final class ScreenWalker {
    private static final long SETTLE_MILLIS = 3000;
    /** One display frame. */
    private static final Duration FRAME = Duration.ofMillis(16);
    /** The system's permission dialog, which answerPermissionRequest answers in its place. */
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    private final File screens;
    private final List<Activity> shown = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private ShadowActivity.PermissionsRequest answered;

    public ScreenWalker(File screens) {
        this.screens = screens;
    }

    /** The activities shown, in order. */
    public List<Activity> shown() {
        return shown;
    }

    /** The controllers of the activities shown, in order: one takes its screen back to the front. */
    public List<ActivityController<? extends Activity>> controllers() {
        return controllers;
    }

    /** Starts [intent] and follows the activities that it starts, up to [maxScreens]. */
    public Activity walk(Intent intent, int maxScreens) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity last = null;
        // Frames come with the clock, one each FRAME, as on a device: a screen that holds its first
        // frame back (the system splash screen) does not keep the main looper busy for ever.
        ShadowChoreographer.setPaused(true);
        for (int i = 0; intent != null && i < maxScreens; i++) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                throw new IllegalStateException("No activity in the manifest for " + intent);
            }
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            last = controller.get();
            intent = settle(last);
            shown.add(last);
            print(last, i + 1);
        }
        return last;
    }

    /**
     * Lets the looper and background threads run until the screen starts another, or a pause. The
     * user allows what the screen asks for in the system's permission dialog.
     */
    private Intent settle(Activity activity) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + SETTLE_MILLIS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
            answerPermissionRequest(activity);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && REQUEST_PERMISSIONS.equals(next.getAction())) {
                continue;
            }
            if (next != null) {
                shadowOf(Looper.getMainLooper()).idle();
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private void answerPermissionRequest(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && request != answered) {
            answered = request;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
    }

    private void print(Activity activity, int number) throws IOException {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== Screen " + number + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finished)" : ""));
        for (String text : texts) {
            System.out.println("   " + text);
        }
        if (screens != null && root.getWidth() > 0 && root.getHeight() > 0) {
            screens.mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(screens, String.format("%02d-%s.png", number, activity.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   saved " + file);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
