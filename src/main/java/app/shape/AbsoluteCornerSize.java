/*
 * Corner size fixed at a value given at construction, with no dependence on the bounds of the
 * shape. Equality and hash depend only on that value.
 */
package app.shape;

import android.graphics.RectF;

import java.util.Arrays;

public final class AbsoluteCornerSize implements CornerSize {

    private final float size;

    public AbsoluteCornerSize(float size) {
        this.size = size;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        return size;
    }

    public float getSize() {
        return size;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AbsoluteCornerSize)) {
            return false;
        }
        AbsoluteCornerSize that = (AbsoluteCornerSize) o;

        return size == that.size;
    }

    @Override
    public int hashCode() {
        // The float is boxed into a one-element array, so the hash is derived from the hash of the
        // boxed Float.
        return Arrays.hashCode(new Object[] {size});
    }
}
