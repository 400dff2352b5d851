/*
 * Sends touches outside a dialog's content area to the dialog as outside touches. The constructor
 * stores the top-left of the given bounds and the window touch slop. onTouch rebuilds the content
 * rectangle from that offset plus the content view's position and size, lets inside touches pass
 * through, and forwards the others to Dialog.onTouchEvent.
 */
package ui.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class OutsideTouchListener implements View.OnTouchListener {

    private final Dialog dialog;

    private final int left;

    private final int top;

    private final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect bounds) {
        this.dialog = dialog;

        left = bounds.left;
        top = bounds.top;

        ViewConfiguration config = ViewConfiguration.get(dialog.getContext());
        touchSlop = config.getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        View windowContainer = view.findViewById(android.R.id.content);

        float left = this.left + windowContainer.getLeft();
        float right = left + windowContainer.getWidth();
        float top = this.top + windowContainer.getTop();
        float bottom = top + windowContainer.getHeight();

        RectF windowBounds = new RectF(left, top, right, bottom);
        // Inside touches return false, so the view handles them normally.
        if (windowBounds.contains(event.getX(), event.getY())) {
            return false;
        }

        MotionEvent event2 = MotionEvent.obtain(event);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            event2.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        // Before Android P, deliver it as a down event placed outside the window
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            event2.setAction(MotionEvent.ACTION_DOWN);
            // Below P the copy becomes a DOWN one pixel past the slop on both axes, e.g. a slop of
            // 24 gives (-25, -25); this replaces any OUTSIDE action set above.
            event2.setLocation(-this.touchSlop - 1, -this.touchSlop - 1);
        }

        view.performClick();
        return dialog.onTouchEvent(event2);
    }

}
