/*
 * Builds the paints and sizes a chart is drawn with, reading every colour, text size, stroke width
 * and radius from resources once, when an instance is constructed. Each property returns the same
 * Paint object on every read, so a change a caller makes to one shows in every later draw that
 * uses it. Properties initialise top to bottom, so each derived height must stay below the paint
 * it measures. Values do not follow later resource or screen changes unless a new instance is
 * built.
 */
package chart.style

import app.resources.DimenIds
import app.resources.FontResources
import app.resources.StringIds
import androidx.core.content.res.ResourcesCompat

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import androidx.core.content.ContextCompat

class ChartTheme
(
    private val context: Context,
    private val resources: Resources
) {

    val titlePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, StringIds.primary)
        textSize = resources.getDimensionPixelSize(DimenIds.chartTitleTextSize).toFloat()
        typeface = ResourcesCompat.getFont(context, FontResources.LatoRegular)
        textAlign = Paint.Align.CENTER
    }

    // Ascent is negative, so descent minus ascent gives the full line height; an ascent of -30 and
    // a descent of 8 give 38.
    val titleHeight = titlePaint.descent() - titlePaint.ascent()

    val labelPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, StringIds.primary)
        textSize = resources.getDimensionPixelSize(DimenIds.chartLabelTextSize).toFloat()
        typeface = ResourcesCompat.getFont(context, FontResources.LatoRegular)
        textAlign = Paint.Align.CENTER
    }

    // Also fits subLabelPaint text, which uses the same text size and typeface.
    val labelHeight: Float = labelPaint.descent() - labelPaint.ascent()

    val subLabelPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, StringIds.secondaryText)
        textSize = resources.getDimensionPixelSize(DimenIds.chartLabelTextSize).toFloat()
        typeface = ResourcesCompat.getFont(context, FontResources.LatoRegular)
        textAlign = Paint.Align.CENTER
    }

    val gridPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, StringIds.neutral)
        style = Paint.Style.STROKE
        strokeWidth = resources.getDimensionPixelSize(DimenIds.chartStrokeWidth).toFloat()
    }

    val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = resources.getDimensionPixelSize(DimenIds.chartStrokeWidth).toFloat()
        color = ContextCompat.getColor(context, StringIds.primary)
    }

    val dotPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, StringIds.fill)
    }

    val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        strokeWidth = resources.getDimensionPixelSize(DimenIds.chartStrokeWidth).toFloat()
        color = ContextCompat.getColor(context, StringIds.neutral)
    }

    val axisTop = resources.getDimensionPixelSize(DimenIds.chartAxisTop).toFloat()

    // getDimensionPixelOffset truncates instead of rounding, and the result stays an Int, unlike
    // most sizes here.
    val tickPadding = resources.getDimensionPixelOffset(DimenIds.chartTickPadding)

    // Integer division first, as the horizontal centre of the screen in whole pixels
    val centerX = resources.displayMetrics.widthPixels.div(2).toFloat()

    val outerRadius = resources.getDimensionPixelSize(DimenIds.chartOuterRadius).toFloat()

    // Kept as an Int while outerRadius is a Float, so callers that mix the two must convert.
    val innerRadius = resources.getDimensionPixelSize(DimenIds.chartInnerRadius)

    // Same dimension as the gridPaint and strokePaint widths.
    val strokeWidth = resources.getDimensionPixelSize(DimenIds.chartStrokeWidth).toFloat()
}
