/*
 * Holds the geometry of a circular dial whose arc leaves an equal gap on each side of the bottom.
 * The constructor values fix the arc bounds, the canvas angles, the progress and side-marker
 * points, and a sorted table of tick angles built in init. Touches map back through angleAt to a
 * 0–100 percentage, either raw or snapped to the nearest tick.
 */
package app.melvaria

import android.graphics.PointF
import android.graphics.RectF
import kotlin.comparisons.compareValues
import kotlin.math.roundToInt
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

internal data class MelvaRiaData(
    val dx: Float,
    private val dy: Float,
    val width: Float,
    private val height: Float,
    val radius: Float,
    private val progress: Float,
    private val markerCount: Int,
    private val trackWidth: Float,
    val markerRadius: Float,
    private val markerBottomMargin: Float,
    private val gapRadians: Float
) {
    private val gapDegrees = Math.toDegrees(gapRadians.toDouble()).toFloat()
    private val PI = Math.PI.toFloat()
    private val markerAngleRadians = Math.toRadians(0.4)
    val centerX: Float = width / 2f
    val centerY: Float = height / 2f
    /**
     * Points use x = centerX + r·cos and y = centerY − r·sin, so 3π/2 is straight down. The arc
     * starts gapRadians before the bottom and runs clockwise for sweepAngle. A gap of π/6 gives a
     * sweep of 5π/3.
     */
    private val startAngle = 3 * Math.PI / 2f - gapRadians
    private val sweepAngle = 2 * Math.PI - gapRadians * 2f
    val bounds = RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius)
    /**
     * In canvas degrees, which grow clockwise from the positive x axis, a 30° gap gives a start of
     * 120° and a sweep of 300°.
     */
    val startRotation = gapDegrees + 90f
    val trackSweep = 360f - gapDegrees * 2
    private val progressRadians = (progress / 100.0) * sweepAngle

    /**
     * Offsets the progress fraction by markerAngleRadians, which is about 0.007, before scaling by
     * the sweep.
     */
    private val leftMarkerRadians = ((progress / 100.0) - markerAngleRadians) * sweepAngle

    private val rightMarkerRadians = ((progress / 100.0) + markerAngleRadians) * sweepAngle


    val progressDegrees: Float = Math.toDegrees(progressRadians).toFloat()

    val progressMarkerX =
        (centerX + radius * cos(startAngle - progressRadians)).roundToInt()

    val progressMarkerY =
        (centerY + radius * -sin(startAngle - progressRadians)).roundToInt()

    val leftMarkerX = (centerX + radius * cos(startAngle - leftMarkerRadians)).toFloat()

    val leftMarkerY = (centerY + radius * -sin(startAngle - leftMarkerRadians)).toFloat()

    val rightMarkerX = (centerX + radius * cos(startAngle - rightMarkerRadians)).toFloat()

    val rightMarkerY = (centerY + radius * -sin(startAngle - rightMarkerRadians)).toFloat()


    var markerPoints: ArrayList<PointF> = arrayListOf()
        private set

    private var markerAngles: ArrayList<Float> = arrayListOf()

    init {
        // Adds a tick every sweep/markerCount radians from the arc start up to and including its
        // end, usually markerCount + 1 ticks. A markerCount of 0 gives an infinite interval and a
        // single tick. Angles that angleAt rejects are stored as 0, and the list ascends for
        // snapProgress.
        val markerInterval = sweepAngle / markerCount
        var marker = 0.0

        while (marker <= sweepAngle) {
            val x = centerX + (radius + markerBottomMargin) * cos(startAngle - marker)
            val y = centerY + (radius + markerBottomMargin) * -sin(startAngle - marker)
            markerPoints += PointF(x.toFloat(), y.toFloat())
            val point = angleAt(
                (centerX + (radius + markerRadius * 2f) * cos(startAngle - marker)).toFloat(),
                (centerY + (radius + markerRadius * 2f) * -sin(startAngle - marker)).toFloat()
            )
            markerAngles += point ?: 0f
            marker += markerInterval
        }
    }

    /**
     * atan2 in y-down coordinates gives a clockwise angle, which is wrapped to [0, 2π), shifted
     * back by gap + π/2 and wrapped again. Points more than 0.1 rad past the end give null. For a
     * gap of π/6, the top of the circle gives 5π/6, which is half the sweep.
     */
    private fun angleAt(xPosition: Float, yPosition: Float): Float? {
        val angle = atan2(
            yPosition.toDouble() - centerY,
            xPosition.toDouble() - centerX
        ).toFloat()
        var touchAngle = ((if (angle < 0f) {
            angle + 2 * PI
        } else {
            angle
        }) - (gapRadians + Math.PI / 2f)).toFloat()
        if (touchAngle < 0) {
            touchAngle += PI * 2
        }
        if (touchAngle > sweepAngle + 0.1) {
            return null
        }
        return touchAngle
    }

    fun snapProgress(xPosition: Float, yPosition: Float): Float? {

        val angle = angleAt(xPosition, yPosition)
        if (angle != null) {
            // Snap to the marker angle nearest to the touch
            var index = markerAngles.binarySearch(0, markerAngles.size) { compareValues(it, angle) }
            val closest: Float
            // A miss returns −(insertion + 1), so incrementing and negating recovers the insertion
            // point. The ends fall back to the first or last tick, and a tie goes to the lower
            // tick. With ticks [0, 1, 2] and a touch at 1.3, the insertion point is 2 and 1 wins.
            if (index < 0) {
                index++
                val insertionPoint = index * -1
                closest = if (insertionPoint == 0) {
                    markerAngles[0]
                } else if (insertionPoint == markerPoints.size) {
                    markerAngles[markerPoints.size - 1]
                } else {
                    val previous = markerAngles[insertionPoint - 1]
                    val next = markerAngles[insertionPoint]
                    if (abs(angle - previous) <= abs(next - angle)) previous else next
                }
            } else {
                closest = markerAngles[index]
            }
            return clamp(
                0f,
                100 * (closest / sweepAngle).toFloat(),
                100f
            )
        }
        return null
    }

    /**
     * Rejects touches more than 2.5·dy below the height, and touches off the ring by more than
     * 1.75 × markerTouchzoneRadius. For radius 100 and zone 20, distances from 65 to 135 pass.
     */
    fun progressAtTouch(xPosition: Float, yPosition: Float, markerTouchzoneRadius: Float): Float? {
        if (yPosition > height + (dy * 2.5)) {
            return null
        }
        if (abs(
                sqrt(
                    (centerX.toDouble() - xPosition).pow(2.0)
                            + (centerY - yPosition.toDouble()).pow(2.0)
                ) - radius
            ) > markerTouchzoneRadius + (0.75 * markerTouchzoneRadius)
        ) {
            return null
        }
        return angleAt(xPosition, yPosition)?.let {
            return@let clamp(0f, 100 * (it / sweepAngle).toFloat(), 100f)
        }
    }

    override fun toString(): String {
        return "MelvaRiaData(dx=$dx, dy=$dy, width=$width, height=$height, radius=$radius, progress=$progress, markerCount=$markerCount, trackWidth=$trackWidth, markerRadius=$markerRadius, markerBottomMargin=$markerBottomMargin, gapRadians=$gapRadians)"
    }


}
