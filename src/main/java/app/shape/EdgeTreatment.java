/*
 * Default edge drawing: a straight line, with a flag that marks triangle edges.
 * TriangleEdgeTreatment overrides both members.
 */
package app.shape;

import com.google.android.material.shape.ShapePath;

public class EdgeTreatment {

    public void getEdgePath(
            float length, float center, float interpolation, ShapePath shapePath) {
        // Draws along the x axis to the edge length. The center and interpolation arguments are
        // unused.
        shapePath.lineTo(length, 0);
    }

    boolean isTriangle() {
        return false;
    }
}
