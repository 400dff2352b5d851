/*
 * Corner size formed by adding a constant offset to another CornerSize, with the result clamped at
 * zero. Nested sums are merged when the object is built, so equality compares one base and one
 * total offset.
 */
package app.shape;

import android.graphics.RectF;

import java.util.Arrays;

public final class SumCornerSize implements CornerSize {

    private final CornerSize base;
    private final float delta;

    public SumCornerSize(float delta, CornerSize base) {
        // Flatten any existing composited sums into one sum.
        while (base instanceof SumCornerSize) {
            delta += ((SumCornerSize) base).delta;
            base = ((SumCornerSize) base).base;
        }
        this.base = base;
        this.delta = delta;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        // A base of 4 with delta -6 gives 0 rather than -2.
        return Math.max(0, base.getCornerSize(bounds) + delta);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SumCornerSize)) {
            return false;
        }
        SumCornerSize that = (SumCornerSize) o;

        // Because of the flattening, a sum of 2 over a sum of 3 over b equals a sum of 5 over b. A
        // sum with delta 0 never equals its bare base.
        return base.equals(that.base) && delta == that.delta;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {base, delta});
    }
}
