package app.shape;

public class EdgeTreatment {

    public void getEdgePath(
            float length, float center, float interpolation, ShapePath shapePath) {
        // Center and interpolation are ignored here; only length is passed on.
        shapePath.m(length, 0);
    }

    /**
     * Base returns false; TriangleEdgeTreatment overrides it to true.
     */
    boolean isTriangle() {
        return false;
    }
}
