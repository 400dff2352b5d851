/*
 * Pairs a one-method Canvas drawing callback with a static pass-through to Canvas.saveLayerAlpha
 * that returns its save count.
 */
package app.graphics.util;

import android.graphics.Canvas;

public class CanvasLayers {

    public interface CanvasDrawable {
        void draw(Canvas canvas);
    }

    public static int saveLayerAlpha(Canvas canvas, float left, float top, float right, float bottom, int alpha) {
        return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
    }
}
