/*
 * Provides three dashed stroke paints that differ only in colour. All three share one dash pattern
 * and one stroke width, both read from resources at construction.
 */
package chart.style

import app.resources.DimenIds
import app.resources.StringIds

import android.content.Context
import android.content.res.Resources
import android.graphics.DashPathEffect
import android.graphics.Paint
import androidx.core.content.ContextCompat

class DashedLineTheme
(
    private val context: Context,
    private val resources: Resources
) {

    // Dash length followed by gap length
    private val dashIntervals = floatArrayOf(
        resources.getDimensionPixelSize(DimenIds.dashLength).toFloat(),
        resources.getDimensionPixelSize(DimenIds.dashGap).toFloat()
    )

    // Phase 0 starts each line with a full dash; with a 6 px dash and a 4 px gap, the pattern
    // repeats every 10 px. dashIntervals must be declared above this paint so that it is filled
    // before use.
    val primaryDashPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, StringIds.primary)
        style = Paint.Style.STROKE
        // getDimension keeps the fractional pixel width, while the dash lengths are rounded to
        // whole pixels.
        strokeWidth = resources.getDimension(DimenIds.dashStrokeWidth)
        pathEffect = DashPathEffect(dashIntervals, 0f)
    }

    val secondaryDashPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, StringIds.dashSecondary)
        style = Paint.Style.STROKE
        strokeWidth = resources.getDimension(DimenIds.dashStrokeWidth)
        pathEffect = DashPathEffect(dashIntervals, 0f)
    }

    val tertiaryDashPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, StringIds.neutral)
        style = Paint.Style.STROKE
        strokeWidth = resources.getDimension(DimenIds.dashStrokeWidth)
        pathEffect = DashPathEffect(dashIntervals, 0f)
    }
}
