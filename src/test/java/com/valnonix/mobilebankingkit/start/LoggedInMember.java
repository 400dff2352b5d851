package com.valnonix.mobilebankingkit.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.text.AnnotatedString;

import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.service.UserService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.backend.BackendServer;

/**
 * Test support: the backend stand-in started on 8480 with the seed member (12345678) registered on
 * this device and logged in with PIN 2580, as the program does after registration.
 */
public final class LoggedInMember {
    /** One display frame. */
    private static final Duration FRAME = Duration.ofMillis(16);

    private LoggedInMember() {
    }

    public static BackendServer logIn() throws Exception {
        BackendServer server = BackendServer.start(8480);
        UserService users = ServiceLocator.INSTANCE.createUserService();
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            users.login("2580", "Passw0rd!", "Test phone", "12345678", null).blockingGet();
            users.loginWithPin("2580").blockingGet();
        } catch (RuntimeException e) {
            // The port is freed for the next test, and the stand-in's answer is shown.
            server.stop();
            Throwable cause = e;
            while (cause != null && !(cause instanceof retrofit2.HttpException)) cause = cause.getCause();
            if (cause != null) {
                throw new AssertionError("Login refused: " + ((retrofit2.HttpException) cause).response().errorBody().string(), e);
            }
            throw e;
        } finally {
            RxAndroidPlugins.reset();
        }
        return server;
    }

    /**
     * [link] as Android delivers it: a VIEW intent with the link as its data, resolved through the
     * manifest's filters to the activity that receives it.
     */
    public static Intent viewLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        ActivityInfo receiver = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
        return intent.setClassName(receiver.packageName, receiver.name);
    }

    /**
     * Runs the main looper while background calls finish, until [done] or ten seconds. Where frames
     * come with the clock (ScreenWalker), a frame comes each round: a pending layout's barrier would
     * otherwise hold back every answer posted to the main thread.
     */
    public static void settle(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.isPaused() ? FRAME : Duration.ZERO);
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started whose class is [type], skipping others; null when none. */
    public static Intent nextStarted(Class<? extends Activity> type) {
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (started != null && (started.getComponent() == null
                || !type.getName().equals(started.getComponent().getClassName())));
        return started;
    }

    /**
     * Taps the Compose element showing [text] in [activity], as a finger would: the nearest
     * clickable node holding that text. Returns false when no such node shows.
     */
    public static boolean clickText(Activity activity, String text) {
        ViewRootForTest root = composeRoot(activity.getWindow().getDecorView());
        if (root == null) return false;
        List<SemanticsNode> matches = new java.util.ArrayList<>();
        findAll(root.getSemanticsOwner().getUnmergedRootSemanticsNode(), text, matches);
        for (SemanticsNode match : matches) {
            for (SemanticsNode node = match; node != null; node = node.getParent()) {
                AccessibilityAction<Function0<Boolean>> click =
                        SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick());
                if (click != null && click.getAction() != null) {
                    click.getAction().invoke();
                    shadowOf(Looper.getMainLooper()).idle();
                    return true;
                }
            }
        }
        return false;
    }

    /** Types [text] into the first Compose text field of [activity]; false when there is none. */
    public static boolean typeText(Activity activity, String text) {
        ViewRootForTest root = composeRoot(activity.getWindow().getDecorView());
        SemanticsNode field = root == null ? null : editable(root.getSemanticsOwner().getUnmergedRootSemanticsNode());
        if (field == null) return false;
        AccessibilityAction<Function1<AnnotatedString, Boolean>> setText =
                SemanticsConfigurationKt.getOrNull(field.getConfig(), SemanticsActions.INSTANCE.getSetText());
        setText.getAction().invoke(new AnnotatedString(text, java.util.Collections.emptyList(), java.util.Collections.emptyList()));
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    private static SemanticsNode editable(SemanticsNode node) {
        if (SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getSetText()) != null) return node;
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = editable(child);
            if (found != null) return found;
        }
        return null;
    }

    /** The texts that the Compose elements of [activity] show, for a failing check's message. */
    public static List<String> texts(Activity activity) {
        List<String> found = new java.util.ArrayList<>();
        ViewRootForTest root = composeRoot(activity.getWindow().getDecorView());
        if (root != null) collect(root.getSemanticsOwner().getUnmergedRootSemanticsNode(), found);
        return found;
    }

    private static void collect(SemanticsNode node, List<String> found) {
        List<AnnotatedString> texts = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (texts != null) {
            for (AnnotatedString t : texts) found.add(t.getText());
        }
        for (SemanticsNode child : node.getChildren()) collect(child, found);
    }

    /** Whether a Compose element of [activity] shows [text]. */
    public static boolean showsText(Activity activity, String text) {
        ViewRootForTest root = composeRoot(activity.getWindow().getDecorView());
        return root != null && find(root.getSemanticsOwner().getUnmergedRootSemanticsNode(), text) != null;
    }

    private static ViewRootForTest composeRoot(View view) {
        if (view instanceof ViewRootForTest) return (ViewRootForTest) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewRootForTest found = composeRoot(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void findAll(SemanticsNode node, String text, List<SemanticsNode> matches) {
        if (find(node, text) == node) matches.add(node);
        for (SemanticsNode child : node.getChildren()) findAll(child, text, matches);
    }

    private static SemanticsNode find(SemanticsNode node, String text) {
        List<AnnotatedString> texts = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (texts != null) {
            for (AnnotatedString t : texts) {
                if (t.getText().contains(text)) return node;
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = find(child, text);
            if (found != null) return found;
        }
        return null;
    }
}
