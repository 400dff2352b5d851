/*
 * Rounded corner drawn as an arc whose radius is scaled by interpolation.
 */
package app.shape;

import com.google.android.material.shape.ShapePath;

public class RoundedCornerTreatment extends CornerTreatment {
    float interpolation = -1;

    @Override
    public void drawCornerPath(
            ShapePath shapePath, float angle, float interpolation, float radius) {
        // Starts the path at (0, r·i) and records shadow angles. For r = 8, i = 1 and angle 90,
        // the path starts at (0, 8).
        shapePath.reset(
                0,
                radius * interpolation,
                180,
                180 - angle);
        float offset = (float) (Math.sin(Math.toRadians(angle)) * radius * interpolation);
        float arcOffset =
                (float) (Math.sin(Math.toRadians(90 - angle)) * radius * interpolation);
        // Traces an arc on the oval spanning 0 to 2·r·i, starting at 180 degrees and sweeping by
        // angle. For the example above, the box is 0 to 16 and the arc ends at (8, 0).
        shapePath.addArc(
                0, 0, 2 * radius * interpolation, 2 * radius * interpolation, 180, angle);
    }
}
