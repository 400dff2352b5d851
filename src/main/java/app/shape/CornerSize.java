/*
 * Strategy for turning a rectangle's bounds into a single corner size.
 */
package app.shape;

import android.graphics.RectF;

public interface CornerSize {

    float getCornerSize(RectF bounds);
}
