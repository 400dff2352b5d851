/*
 * Holds the paints for outlining and filling grid markers, plus the marker size, all read from
 * resources once at construction.
 */
package chart.style

import app.resources.DimenIds
import app.resources.StringIds

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import androidx.core.content.ContextCompat

class GridTheme
(
    private val context: Context,
    private val resources: Resources
) {

    val outlinePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, StringIds.primary)
        style = Paint.Style.STROKE
        // Rounded to whole pixels by getDimensionPixelSize; a nonzero dimension never rounds down
        // to 0.
        strokeWidth = resources.getDimensionPixelSize(DimenIds.gridOutlineWidth).toFloat()
    }

    val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, StringIds.primary)
    }

    // Marker sizes are rounded to whole pixels and then widened to Float for drawing.
    val markerWidth = resources.getDimensionPixelSize(DimenIds.gridMarkerWidth).toFloat()

    val markerHeight = resources.getDimensionPixelSize(DimenIds.gridMarkerHeight).toFloat()

    val accentPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, StringIds.fill)
    }
}
