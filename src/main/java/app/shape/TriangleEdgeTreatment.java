/*
 * Edge that replaces the straight line with a right-angled triangle marker, centred at the given
 * position.
 */
package app.shape;

import com.google.android.material.shape.ShapePath;

public final class TriangleEdgeTreatment extends EdgeTreatment {

    private final float size;

    public TriangleEdgeTreatment(float size) {
        this.size = size - .001f;
    }

    @Override
    boolean isTriangle() {
        return true;
    }

    @Override
    public void getEdgePath(
            float length, float center, float interpolation, ShapePath shapePath) {
        // Each leg of the triangle is size/√2 long in both x and y, so the two sides meet at a
        // right angle at the tip. With size 10, this gives about 7.07.
        float rightAngleSide = (float) (size * Math.sqrt(2) / 2);

        // Tip offset of size − size·√2, which is about −4.14 for size 10.
        float arrowTipY =
                (float) -(size * Math.sqrt(2) - size);

        // Works out to the same value as rightAngleSide, about 7.07, so the base corners sit at
        // about 2.93 for size 10.
        float edgeY = (float) Math.sqrt(Math.pow(size, 2) - Math.pow(rightAngleSide, 2));

        // Reset discards any earlier path on the shape, and the length and interpolation arguments
        // are not used. The drawing is only the two legs, from (center−7.07, 2.93) through
        // (center, −4.14) to (center+7.07, 2.93).
        shapePath.reset(center - rightAngleSide, (arrowTipY + edgeY));
        shapePath.lineTo(center, arrowTipY);
        shapePath.lineTo(center + rightAngleSide, (arrowTipY + edgeY));
    }
}
