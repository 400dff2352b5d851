/*
 * Corner drawing that first resolves a CornerSize against the bounds and then passes the resulting
 * radius to drawCornerPath. Subclasses such as RoundedCornerTreatment override that method.
 */
package app.shape;

import com.google.android.material.shape.ShapePath;

import android.graphics.RectF;

public class CornerTreatment {

    public void getCornerPath(
            ShapePath shapePath,
            float angle,
            float interpolation,
            RectF bounds,
            CornerSize size) {
        float cornerSize = size.getCornerSize(bounds);
        drawCornerPath(shapePath, angle, interpolation, cornerSize);
    }

    public void drawCornerPath(
            ShapePath shapePath, float angle, float interpolation, float radius) {
        throw null;
    }

}
