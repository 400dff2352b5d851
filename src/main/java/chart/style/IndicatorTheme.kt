/*
 * Supplies indicator paints and spacing sizes. Two stroke paints share one width read at
 * construction, while primaryPaint uses its own width dimension.
 */
package chart.style

import app.resources.DimenIds
import app.resources.StringIds

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import androidx.core.content.ContextCompat

class IndicatorTheme
(
    private val context: Context,
    private val resources: Resources
) {

    // Declared before the paints that read it, since properties initialise in order;
    // getDimensionPixelOffset truncates rather than rounds.
    private val strokeWidth = resources.getDimensionPixelOffset(DimenIds.indicatorStrokeWidth).toFloat()

    val primaryPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, StringIds.indicator)
        style = Paint.Style.STROKE
        strokeWidth = resources.getDimensionPixelSize(DimenIds.indicatorPrimaryStrokeWidth).toFloat()
    }

    val secondaryStrokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // Inside apply, a bare strokeWidth names the Paint's own width, so the qualified form is
        // needed to copy the theme's value; without it the paint would keep its default of 0, a
        // hairline.
        strokeWidth = this@IndicatorTheme.strokeWidth
        color = ContextCompat.getColor(context, StringIds.indicator)
    }

    val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, StringIds.fill)
    }

    val gapSize = resources.getDimensionPixelSize(DimenIds.indicatorGapSize).toFloat()

    val spacing = resources.getDimensionPixelSize(DimenIds.indicatorSpacing).toFloat()

    val radius = resources.getDimensionPixelSize(DimenIds.indicatorRadius).toFloat()

    // Built the same way as fillPaint but as a separate object, so changing one does not alter the
    // other.
    val fillPaintAlt: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, StringIds.fill)
    }

    val strokePaintAlt: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@IndicatorTheme.strokeWidth
        color = ContextCompat.getColor(context, StringIds.indicator)
    }
}
