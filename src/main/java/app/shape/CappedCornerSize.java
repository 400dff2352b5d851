/*
 * Corner size with a stored value, clamped so that it never exceeds half the shorter side of the
 * bounds. The limit is recomputed on every call, so the same object yields different sizes for
 * different rectangles.
 */
package app.shape;

import android.graphics.RectF;

import java.util.Arrays;

public final class CappedCornerSize implements CornerSize {
    private final float size;

    public CappedCornerSize(float size) {
        this.size = size;
    }

    /**
     * Copies the fixed value of an absolute size, which then gains the bounds-based cap.
     */
    public static CappedCornerSize fromAbsolute(AbsoluteCornerSize absoluteCornerSize) {
        return new CappedCornerSize(absoluteCornerSize.getSize());
    }

    private static float getMaxCornerSize(RectF bounds) {
        // For 100x40 bounds, the limit is min(50, 20) = 20.
        return Math.min(bounds.width() / 2, bounds.height() / 2);
    }

    @Override
    public float getCornerSize(RectF bounds) {
        // A stored size of 30 on 100x40 bounds gives 20, while a stored size of 8 gives 8.
        // Degenerate bounds make the result 0 or smaller.
        return Math.min(size, getMaxCornerSize(bounds));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CappedCornerSize)) {
            return false;
        }
        CappedCornerSize that = (CappedCornerSize) o;

        return size == that.size;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {size});
    }
}
