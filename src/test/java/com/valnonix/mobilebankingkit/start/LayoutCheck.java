package com.valnonix.mobilebankingkit.start;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Test support: reads a shown window as a member sees it. Each control (a view that takes a tap or
 * shows a word or a picture) is listed with its size and place, and checked: it has a size, lies on
 * the screen (or inside a list or scroll view, which brings it there), a tap at its middle reaches
 * it, and its text or shape stands out from what lies behind it.
 */
public final class LayoutCheck {
    private final View root;
    private final Bitmap picture;
    private final List<String> faults = new ArrayList<>();
    private final List<String> places = new ArrayList<>();
    private final List<View> controls = new ArrayList<>();

    public LayoutCheck(View root) {
        this.root = root;
        this.picture = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        visit(root);
    }

    /** Each fault found, naming the view and what is wrong. */
    public List<String> faults() {
        return faults;
    }

    /** Each control's class, id, text, size and place on the screen. */
    public List<String> places() {
        return places;
    }

    /** The controls that take a tap, in the order shown. */
    public List<View> tappable() {
        List<View> tappable = new ArrayList<>();
        for (View view : controls) {
            if (view.isClickable() && view.isEnabled() && !(view instanceof EditText)) tappable.add(view);
        }
        return tappable;
    }

    /**
     * Taps the middle of [view] as a finger would: its list or scroll view first brings it onto the
     * screen, then down and up at that point of the window.
     */
    public static void tap(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        Rect box = screenBox(view);
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, box.exactCenterX(), box.exactCenterY(), 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, box.exactCenterX(), box.exactCenterY(), 0);
        window.dispatchTouchEvent(down);
        window.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    private void visit(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (isControl(view)) {
            controls.add(view);
            check(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) visit(group.getChildAt(i));
        }
    }

    private static boolean isControl(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString().trim().length() > 0
                || view instanceof EditText || view instanceof Button;
        if (view instanceof ImageView) return ((ImageView) view).getDrawable() != null || view.isClickable();
        return view.isClickable();
    }

    private void check(View view) {
        Rect box = screenBox(view);
        String name = name(view);
        places.add(name + " " + view.getWidth() + "x" + view.getHeight() + " at " + box.left + "," + box.top);
        // A motion layout moves its children over each other and folds them (a card swiped aside
        // shows the actions under it): where they lie now is one of its states.
        boolean moves = moves(view);
        if ((view.getWidth() == 0 || view.getHeight() == 0) && !moves) {
            faults.add(name + " is 0 px (" + view.getWidth() + "x" + view.getHeight() + ")");
            return;
        }
        if (inHiddenSheet(view)) return;
        View scroller = scroller(view);
        Rect shown = scroller == null ? new Rect(0, 0, root.getWidth(), root.getHeight()) : screenBox(scroller);
        if (!shown.intersect(0, 0, root.getWidth(), root.getHeight()) || !shown.contains(box)) {
            if (scroller == null) faults.add(name + " is off the screen at " + box.toShortString());
            return;
        }
        if (moves) return;
        if (view.isClickable() && view.isEnabled()) {
            View reached = touched(box.centerX(), box.centerY());
            if (reached != null && reached != view && !within(reached, view) && !within(view, reached)) {
                faults.add(name + " is covered: a tap at its middle reaches " + name(reached));
            }
        }
        boolean text = view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0;
        if (text && !(view instanceof EditText) && plain(box)) {
            faults.add(name + " shows no text: its box is one colour");
        } else if (text && contrast(((TextView) view).getCurrentTextColor(), commonest(box)) < 1.5) {
            faults.add(name + " is in the colour of what lies behind it");
        } else if (view.isClickable() && !(view instanceof ViewGroup) && plain(new Rect(box.left - 1, box.top - 1, box.right + 1, box.bottom + 1))) {
            faults.add(name + " can't be seen: its box is the colour around it");
        }
    }

    /**
     * The list, pager or scroll view that holds [view], or null: it brings the view onto the screen,
     * so only a view that it shows whole is checked further.
     */
    private static View scroller(View view) {
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof ScrollView || parent instanceof NestedScrollView || parent instanceof HorizontalScrollView
                    || parent instanceof RecyclerView || parent instanceof AbsListView || parent instanceof ViewPager
                    || parent instanceof ViewPager2) {
                return (View) parent;
            }
        }
        return null;
    }

    private static boolean moves(View view) {
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof MotionLayout) return true;
        }
        return false;
    }

    /** Whether [view] stands in a bottom sheet that is hidden until the member opens it. */
    private static boolean inHiddenSheet(View view) {
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            ViewGroup.LayoutParams params = at.getLayoutParams();
            if (params instanceof CoordinatorLayout.LayoutParams
                    && ((CoordinatorLayout.LayoutParams) params).getBehavior() instanceof BottomSheetBehavior
                    && ((BottomSheetBehavior<?>) ((CoordinatorLayout.LayoutParams) params).getBehavior()).getState()
                    == BottomSheetBehavior.STATE_HIDDEN) {
                return true;
            }
        }
        return false;
    }

    /** The colour that most pixels of [box] have: what lies behind a text. */
    private int commonest(Rect box) {
        java.util.Map<Integer, Integer> counts = new java.util.HashMap<>();
        int best = 0;
        int most = 0;
        for (int y = Math.max(box.top, 0); y < Math.min(box.bottom, picture.getHeight()); y++) {
            for (int x = Math.max(box.left, 0); x < Math.min(box.right, picture.getWidth()); x++) {
                int count = counts.merge(picture.getPixel(x, y), 1, Integer::sum);
                if (count > most) {
                    most = count;
                    best = picture.getPixel(x, y);
                }
            }
        }
        return best;
    }

    /** The contrast ratio of two colours (1 for the same, 21 for black on white), by their luminance. */
    private static double contrast(int first, int second) {
        double a = luminance(first) + 0.05;
        double b = luminance(second) + 0.05;
        return Math.max(a, b) / Math.min(a, b);
    }

    private static double luminance(int colour) {
        double[] parts = {android.graphics.Color.red(colour), android.graphics.Color.green(colour), android.graphics.Color.blue(colour)};
        for (int i = 0; i < 3; i++) {
            double c = parts[i] / 255;
            parts[i] = c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
        }
        return 0.2126 * parts[0] + 0.7152 * parts[1] + 0.0722 * parts[2];
    }

    /** Whether every pixel of [box] (clipped to the window) has one colour. */
    private boolean plain(Rect box) {
        Rect clipped = new Rect(box);
        if (!clipped.intersect(0, 0, picture.getWidth(), picture.getHeight())) return true;
        int first = picture.getPixel(clipped.left, clipped.top);
        for (int y = clipped.top; y < clipped.bottom; y++) {
            for (int x = clipped.left; x < clipped.right; x++) {
                if (picture.getPixel(x, y) != first) return false;
            }
        }
        return true;
    }

    /**
     * The view that a finger's touch at (x, y) goes to: a down event is sent and followed through
     * each group's touch target, then cancelled, so nothing is tapped.
     */
    private View touched(int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        View target = root;
        while (target instanceof ViewGroup) {
            View child = touchTarget((ViewGroup) target);
            if (child == null) break;
            target = child;
        }
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, x, y, 0);
        root.dispatchTouchEvent(cancel);
        down.recycle();
        cancel.recycle();
        return target;
    }

    private static View touchTarget(ViewGroup group) {
        try {
            Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
            first.setAccessible(true);
            Object target = first.get(group);
            if (target == null) return null;
            Field child = target.getClass().getDeclaredField("child");
            child.setAccessible(true);
            return (View) child.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean within(View view, View ancestor) {
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent == ancestor) return true;
        }
        return false;
    }

    static Rect screenBox(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    static String name(View view) {
        String id = "";
        try {
            id = view.getId() == View.NO_ID ? "" : "#" + view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException generated) {
            id = "#" + view.getId();
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + id + text;
    }
}
