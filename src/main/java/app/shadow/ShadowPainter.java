/*
 * Paints soft shadows onto a Canvas in two pieces: drawCorner fills a rounded corner with a radial
 * gradient and drawEdge fills a straight side with a linear gradient. setShadowColor derives three
 * alphas of one color that both draw methods read. The gradient color and stop arrays are static
 * and rewritten by each draw, so every instance shares them. Each draw applies the caller's matrix
 * between save and restore.
 */
package app.shadow;

import androidx.core.graphics.ColorUtils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public class ShadowPainter {
    /**
     * Static buffers used as gradient inputs; each draw call overwrites the entries it needs
     * before building its shader.
     */
    private static final int[] ambientColors;
    private static final float[] ambientStops;
    private static final int[] penumbraColors;
    private static final float[] penumbraStops;
    /**
     * The shadow color at alphas 68, 20 and 0 out of 255, from darkest to fully transparent.
     */
    private int startColor;
    private int middleColor;
    private int endColor;
    /**
     * Rewound and rebuilt on each bounded drawCorner call instead of allocating a new Path.
     */
    private final Path outlinePath = new Path();
    /**
     * Holds a fully transparent color and is used only on the corner wedge.
     */
    private final Paint clearPaint;
    private final Paint ambientPaint;
    private final Paint cornerPaint;
    private final Paint edgePaint;


    static {
        ambientColors = new int[3];
        // ambientStops stay fixed; penumbraStops entries 1 and 2 are replaced by drawCorner on
        // every call that gets past the radius check.
        ambientStops = new float[]{0.0f, 0.5f, 1.0f};
        penumbraColors = new int[4];
        penumbraStops = new float[]{0.0f, 0.0f, 0.5f, 1.0f};
    }

    public ShadowPainter() {
        this(Color.BLACK);
    }

    public ShadowPainter(int shadowColor) {
        ambientPaint = new Paint();
        // Runs before clearPaint and the other paints exist, which works because setShadowColor
        // touches only the color fields and ambientPaint.
        setShadowColor(shadowColor);
        clearPaint = new Paint();
        this.clearPaint.setColor(Color.TRANSPARENT);
        cornerPaint = new Paint(4);
        this.cornerPaint.setStyle(Paint.Style.FILL);
        // edgePaint starts as a copy of cornerPaint's flags and fill style; each later gets its
        // own shader.
        edgePaint = new Paint(cornerPaint);
    }

    public Paint getAmbientPaint() {
        return this.ambientPaint;
    }

    public void setShadowColor(int color) {
        // alpha values for the start, middle and end of the shadow gradient
        startColor = ColorUtils.setAlphaComponent(color, 68);
        middleColor = ColorUtils.setAlphaComponent(color, 20);
        endColor = ColorUtils.setAlphaComponent(color, 0);
        // ambientPaint keeps the darkest of the three colors as a flat fill.
        this.ambientPaint.setColor(startColor);
    }

    /**
     * A negative sweepAngle selects the unbound mode: no wedge path, no growth of rect and no
     * clipping, with colors reversed so the gradient darkens toward the rim. Otherwise the wedge
     * from the center along the arc is clipped out and rect grows by blur on every side, which
     * changes the caller's rect.
     */
    public void drawCorner(Canvas canvas, Matrix matrix, RectF rect, int blur, float startAngle, float sweepAngle) {
        int unbound = sweepAngle < 0.0f ? 1 : 0;
        Path path = this.outlinePath;
        if (unbound != 0) {
            int[] penumbraColors = ShadowPainter.penumbraColors;
            penumbraColors[0] = 0;
            penumbraColors[1] = this.endColor;
            penumbraColors[2] = this.middleColor;
            penumbraColors[3] = this.startColor;
        } else {
            path.rewind();
            path.moveTo(rect.centerX(), rect.centerY());
            path.arcTo(rect, startAngle, sweepAngle);
            path.close();
            // A negative inset grows the rect; with blur 4, a rect 32 wide becomes 40 wide.
            float inset = (float) (-blur);
            rect.inset(inset, inset);
            int[] penumbraColors2 = ShadowPainter.penumbraColors;
            penumbraColors2[0] = 0;
            penumbraColors2[1] = this.startColor;
            penumbraColors2[2] = this.middleColor;
            penumbraColors2[3] = this.endColor;
        }
        // Returns early on an empty or inverted rect, which also keeps the division below from
        // using a zero radius; in the bounded case the path and the caller's rect are already
        // changed by then.
        float radius = rect.width() / 2.0f;
        if (radius <= 0.0f) {
            return;
        }
        // The fade fills the outer ring one blur wide: with radius 20 and blur 4, innerStop is 0.8
        // and the stops become 0, 0.8, 0.9, 1.
        float innerStop = 1.0f - (((float) blur) / radius);
        ShadowPainter.penumbraStops[1] = innerStop;
        ShadowPainter.penumbraStops[2] = innerStop + ((1.0f - innerStop) / 2);
        this.cornerPaint.setShader(new RadialGradient(rect.centerX(), rect.centerY(), radius, ShadowPainter.penumbraColors, ShadowPainter.penumbraStops, Shader.TileMode.CLAMP));

        canvas.save();
        canvas.concat(matrix);
        // Scales the y axis by height over width so the circular gradient covers a non-square rect
        // as an ellipse; a rect 40 wide and 20 high scales y by 0.5.
        canvas.scale(1.0f, rect.height() / rect.width());
        if (unbound == 0) {
            // Excludes the wedge, so only the ring outside the original arc receives shadow.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, this.clearPaint);
        }
        // useCenter true fills a pie slice from the rect's center, the same point the gradient
        // radiates from.
        canvas.drawArc(rect, startAngle, sweepAngle, true, this.cornerPaint);

        canvas.restore();
    }

    public void drawEdge(Canvas canvas, Matrix matrix, RectF rect, int elevation) {
        // Grows the bottom by elevation, then shifts the whole rect up by elevation, so in effect
        // only the top moves. For example, top 10 and bottom 20 with elevation 4 become top 6 and
        // bottom 20. The caller's rect is changed in place.
        rect.bottom += elevation;
        rect.offset(0f, -elevation);

        // Ordered transparent to darkest, so along the rect the shadow is transparent at the top
        // and darkest at the bottom.
        int[] colors = ShadowPainter.ambientColors;
        colors[0] = this.endColor;
        colors[1] = this.middleColor;
        colors[2] = this.startColor;

        this.edgePaint.setShader(new LinearGradient(rect.left, rect.top, rect.left, rect.bottom, colors, ShadowPainter.ambientStops, Shader.TileMode.CLAMP));

        // The matrix applies only between save and restore, so later drawing on the canvas is
        // unaffected.
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(rect, this.edgePaint);
        canvas.restore();
    }
}
