package com.valnonix.mobilebankingkit.ui.payment;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.settle;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/** Test steps shared by the payment, payee and PayID screen tests: lists, form fields, dialogs, the next screen. */
public final class ScreenSteps {
    private ScreenSteps() {
    }

    /** The view an activity set as its content (a binding's root). */
    public static View root(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Runs the main looper for [millis] of real time (debounced inputs). */
    public static void pause(long millis) throws InterruptedException {
        long until = System.currentTimeMillis() + millis;
        settle(() -> System.currentTimeMillis() >= until);
    }

    private static void layOut(RecyclerView list) throws InterruptedException {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** Waits for the list to fill, lays it out and returns row [position]'s view. */
    public static View row(RecyclerView rows, int position) throws InterruptedException {
        settle(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > position);
        layOut(rows);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " of " + rows.getAdapter().getItemCount() + " is shown", holder);
        return holder.itemView;
    }

    /** The text fields of a form list, in order, once the list is laid out. */
    public static List<EditText> fields(RecyclerView list) throws InterruptedException {
        settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layOut(list);
        List<EditText> found = new ArrayList<>();
        collect(list, found);
        return found;
    }

    private static void collect(View view, List<EditText> found) {
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** The first view of [type] inside [view] (a custom view's own list, a dashboard panel). */
    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the Compose element described as [description] (an icon button) in [activity]; false when none shows. */
    public static boolean clickDescribed(Activity activity, String description) {
        ViewRootForTest root = find(activity.getWindow().getDecorView(), ViewRootForTest.class);
        SemanticsNode node = root == null ? null : described(root.getSemanticsOwner().getUnmergedRootSemanticsNode(), description);
        for (; node != null; node = node.getParent()) {
            AccessibilityAction<Function0<Boolean>> click =
                    SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick());
            if (click != null && click.getAction() != null) {
                click.getAction().invoke();
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
        }
        return false;
    }

    private static SemanticsNode described(SemanticsNode node, String description) {
        List<String> texts = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getContentDescription());
        if (texts != null && texts.contains(description)) return node;
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = described(child, description);
            if (found != null) return found;
        }
        return null;
    }

    /** A finger tap (down, up) on [view], for rows that watch touches rather than clicks. */
    public static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the positive button of the dialog on screen. */
    public static void confirmDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app starts, waiting up to ten seconds for it. */
    public static Intent nextScreen() throws InterruptedException {
        Intent[] next = new Intent[1];
        settle(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull("a screen is started", next[0]);
        return next[0];
    }
}
