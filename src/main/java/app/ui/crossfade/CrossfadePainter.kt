package app.ui.crossfade

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.times
import kotlin.math.max
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.TimeMark
import kotlin.time.TimeSource
import kotlin.time.toDuration

/**
 * A [Painter] that draws [fromPainter] with the specified [alpha] and crossfades to [toPainter] starting from
 * the first draw.
 */
class CrossfadePainter(
    fromPainter: Painter?,
    private val toPainter: Painter?,
    private val colorBlender: ContentScale = ContentScale.Fit,
    private val durationMillis: Duration = 200.toDuration(DurationUnit.MILLISECONDS),
    private val clock: TimeSource = TimeSource.Monotonic,
    private val reverse: Boolean = true,
    // If true and only one painter has a specified size, use that size. If false, use
    // Size.Unspecified unless both sizes are specified.
    private val allowSingleSource: Boolean = false
) : Painter() {

    /** If non-null, the current start value of the crossfade operation.  */
    private var fromPainter: Painter? = fromPainter

    /** The alpha used to draw the crossfade. */
    private var alpha = 1f

    /** The color filter used to draw the crossfade.  */
    private var colorFilter: ColorFilter? = null

    /** Time mark taken on the first draw. */
    private var startTime: TimeMark? = null

    /** Whether the crossfade animation has completed. */
    private var finished = false

    /** Value to read to invalidate.  */
    private var frameCounter by mutableIntStateOf(0)

    /** The intrinsic size of the painter. */
    override val intrinsicSize: Size
        get() {
            // A null painter counts as having no size, the same as one whose size is unspecified.
            val start = fromPainter?.intrinsicSize ?: Size.Unspecified
            val end = toPainter?.intrinsicSize ?: Size.Unspecified
            val startSpecified = start != Size.Unspecified
            val endSpecified = end != Size.Unspecified
            if (startSpecified && endSpecified) {
                // Derive the size as the bounds of both start and end: width and height are the
                // max of start and end width and height, respectively.
                val x0 = start.width
                val x1 = end.width
                val y0 = start.height
                val y1 = end.height
                // For example, start 100x50 and end 80x120 give 100x120, so neither painter is
                // clipped by the reported bounds.
                val width = max(x0, x1)
                val height = max(y0, y1)
                return Size(width, height)
            }
            if (allowSingleSource) {
                // Favor start if it is specified, otherwise the end size if that one is.
                if (startSpecified) return start
                if (endSpecified) return end
            }
            // No usable size.
            return Size.Unspecified
        }

    /**
     * Returning true tells Compose this painter applies alpha itself, so no layer is made. The
     * value is passed to each child draw instead.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    /**
     * Returning true likewise keeps the filter off a layer. It is handed to both child painters in
     * drawWithAlpha.
     */
    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    override fun DrawScope.onDraw() {
        // Once finished, fromPainter is already null and frameCounter is no longer bumped, so
        // redraws happen only when something else asks for them.
        if (finished) {
            drawWithAlpha(toPainter, alpha)

            return
        }
        // The clock starts on the first draw, not at construction, so a painter built early still
        // plays the full fade.
        val startTime = this@CrossfadePainter.startTime
            ?: clock.markNow().also { this@CrossfadePainter.startTime = it }
        // Elapsed time over duration, clamped to 0..1. For example, 50 ms of 200 ms gives 0.25.
        val fraction =
            (startTime.elapsedNow().inWholeMilliseconds.toFloat() / durationMillis.inWholeMilliseconds)
                .coerceIn(0.0F, 1.0F)

        val endAlpha = fraction * alpha
        // With alpha 1 and fraction 0.25, end is 0.25 and start is 0.75. Without reverse, the
        // start stays at 1 under the incoming painter.
        val startAlpha = if (reverse) alpha - endAlpha else alpha

        // Mark as finished (disable further invalidations) when we reach the end of the animation.
        finished = fraction >= 1f

        // The start is drawn first, so the end painter lands on top.
        drawWithAlpha(fromPainter, startAlpha)
        drawWithAlpha(toPainter, endAlpha)
        if (finished) {
            // Clear the pointer to the start painter to allow it to be GC'd
            fromPainter = null
        } else {
            // Invalidate the draw phase by updating a state value read in the draw phase.
            frameCounter += 1
        }
    }

    private fun DrawScope.drawWithAlpha(painter: Painter?, alpha: Float) {
        // Null painters and zero or negative alpha draw nothing.
        if (painter == null || alpha <= 0f) return
        val size = size
        val rect = scaledSize(painter.intrinsicSize, size)
        if (size == Size.Unspecified || size.isEmpty()) {
            // No bounds to center in, so draw without translating.
            with(painter) { draw(rect, alpha, this@CrossfadePainter.colorFilter) }
            return
        }
        // Center the painter within the draw bounds.
        val insetX = (size.width - rect.width) / 2
        val insetY = (size.height - rect.height) / 2
        this.drawContext.transform.inset(left = insetX, top = insetY, right = insetX, bottom = insetY)
        // The finally block undoes the inset even if draw throws, so later draws in this scope are
        // not shifted.
        try {
            with(painter) { draw(rect, alpha, this@CrossfadePainter.colorFilter) }
        } finally {
            this.drawContext.transform.inset(
                left = -insetX,
                top = -insetY,
                right = -insetX,
                bottom = -insetY,
            )
        }
    }

    // Scales the source size into the destination size; falls back to the destination size when
    // either one is unspecified or empty.
    private fun scaledSize(srcSize: Size, dstSize: Size): Size {
        if (srcSize == Size.Unspecified || srcSize.isEmpty()) return dstSize
        if (dstSize == Size.Unspecified || dstSize.isEmpty()) return dstSize
        // The scale comes from the ContentScale passed as colorBlender, which is Fit by default.
        return srcSize * colorBlender.computeScaleFactor(srcSize, dstSize)
    }
}
