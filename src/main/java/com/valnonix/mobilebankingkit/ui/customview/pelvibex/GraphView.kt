/*
 * Draws a chart comparing two series of daily transaction amounts, one for the current month and
 * one for the previous month, above a row of evenly spaced axis dots with day and month labels.
 * setLoadingState shows numbered placeholder dots. setMonthlyTransactions stores both lists,
 * rebuilds the x positions and requests a layout; onMeasure then sets the width and the axis
 * baseline, and the next onDraw turns the amounts into screen points on one shared vertical scale.
 * Each later draw resolves the entries under the selected x and emits them to the two subjects.
 * startAnimation feeds the computed points through two ChartAnimator instances, and their emitted
 * frames replace the polylines drawn on each redraw.
 */
package com.valnonix.mobilebankingkit.ui.customview.pelvibex

import io.reactivex.rxkotlin.subscribeBy
import org.threeten.bp.LocalDate
import org.threeten.bp.format.TextStyle
import io.reactivex.disposables.CompositeDisposable
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import app.overview.chart.ChartAnimator
import chart.ChartPoint
import io.reactivex.subjects.PublishSubject
import app.overview.model.DailyComparisonPoint
import app.overview.model.ComparisonEntry
import app.overview.model.Transaction2
import app.resources.DimenIds
import chart.style.ChartTheme
import chart.style.GridTheme
import chart.style.IndicatorTheme
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max

class GraphView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

    /**
     * Gap kept above the plot: an amount equal to the shared maximum is drawn at this y, so the
     * tallest point stops here rather than at the view's top edge.
     */
    private val topPadding: Float =
        resources.getDimensionPixelSize(DimenIds.graph_top_padding).toFloat()

    /**
     * Emits one resolved selection and then completes, on the first draw after the points are
     * computed; setMonthlyTransactions replaces it with a fresh subject, so subscribers must read
     * the property again after each call.
     */
    var initialSelectedPointSubject = PublishSubject.create<DailyComparisonPoint>()
        private set

    /**
     * Receives the resolved selection on every draw after the points are computed, including each
     * animation frame; it is never replaced or completed here.
     */
    var ongoingPointSelectionSubject = PublishSubject.create<DailyComparisonPoint>()
        private set

    private val axisStyle = ChartTheme(context, resources)

    private val currentLineStyle = IndicatorTheme(context, resources)

    private val previousLineStyle = GridTheme(context, resources)

    /**
     * Recreated in startAnimation so each run starts on new animators.
     */
    private var currentAnimator = ChartAnimator()

    private var previousAnimator = ChartAnimator()

    /**
     * Frames produced by the animators; the polylines draw these, not the monthly data points
     * directly.
     */
    private var currentLinePoints: List<ChartPoint> = emptyList()

    private var previousLinePoints: List<ChartPoint> = emptyList()

    /**
     * False until onDraw has turned the transactions into screen points; setMonthlyTransactions
     * clears it so the next draw recomputes them.
     */
    private var pointsComputed = false

    /**
     * Compared by exact float equality with entry x positions, so it should be one of the
     * xAxisPoints values, for example one returned by nearestXAxisPoint.
     */
    private var selectedX = 0f

    private var highlightPoint: PointF? = null

    private val disposables = CompositeDisposable()

    /**
     * Starts true, so the view draws placeholder dots and numbers until setMonthlyTransactions is
     * called.
     */
    private var loading = true

    private var currentTransactions: List<Transaction2> = emptyList()

    private var previousTransactions: List<Transaction2> = emptyList()

    /**
     * Screen positions for each series, filled only by onDraw; empty while that series has no
     * positive amount.
     */
    var currentMonthlyDataPoints: List<ComparisonEntry> = emptyList()
        private set

    var previousMonthlyDataPoints: List<ComparisonEntry> = emptyList()
        private set

    var xAxisPoints: List<Float> = emptyList()
        private set

    /**
     * Number of axis slots, the larger of the two list sizes; it drives both the measured width
     * and the dot row.
     */
    private var pointCount = 0

    private var contentWidth = 0

    private var viewHeight = 0

    /**
     * Space reserved below the axis line for the dots and the two label rows.
     */
    private val bottomInset =
        axisStyle.run { innerRadius * 2 + titleHeight + labelHeight }

    /**
     * Axis baseline set in onMeasure; an amount of zero is plotted on this y.
     */
    var xAxisYCoord = 0f
        private set

    private var currentAnimationDone = false

    private var previousAnimationDone = false

    /**
     * Finds the entry of each series at exactly selectedX. Either side is null when that series
     * has no entry there, for example on days after today in the current month.
     */
    val selectedPoint: DailyComparisonPoint
        get() {
            val currentIndex = currentMonthlyDataPoints.firstOrNull {
                it.point.x == selectedX
            }
            val previousIndex = previousMonthlyDataPoints.firstOrNull {
                it.point.x == selectedX
            }
            return DailyComparisonPoint(
                currentView = currentIndex,
                previousView = previousIndex
            )
        }

    private fun computeDataPoints(
        maxValue: Double,
        xPoints: List<Float>,
        topPadding: Float,
        xAxisY: Float,
        transactions: List<Transaction2>
    ): List<ComparisonEntry> {
        val result = mutableListOf<ComparisonEntry>()
        // Height between the top gap and the axis. With xAxisY 500 and topPadding 50 it is 450, so
        // an amount of 30 against a maxValue of 60 lands at y 500 - 225 = 275.
        val availableHeight = xAxisY - topPadding
        // Only plot up to and including today's entry, when present
        val slicedData = LocalDate.now().let { today ->
            val idx = transactions.indexOfFirst { it.date == today }
            if (idx >= 0) transactions.subList(0, idx + 1) else transactions
        }

        // Entry i takes the x of slot i, so xPoints needs at least as many slots as slicedData has
        // entries; pointCount being the larger list size ensures that.
        for (i in 0 until (slicedData.size - 1)) {
            val pointF = PointF(
                xPoints[i],
                xAxisY - (availableHeight * (slicedData[i].amount / maxValue)).toFloat()
            )
            result.add(ComparisonEntry(pointF, slicedData[i]))
        }

        // lastIndex is -1 for an empty list, so this step relies on callers passing only series
        // with a positive maximum, which are never empty.
        slicedData.lastIndex.let {
            val pointF = PointF(
                xPoints[it],
                xAxisY - (availableHeight * (slicedData[it].amount / maxValue)).toFloat()
            )
            result.add(
                ComparisonEntry(
                    pointF,
                    slicedData[it]
                )
            )
        }

        return result
    }

    private fun drawXAxisLabels(
        canvas: Canvas,
        xPoints: List<Float>,
        xAxisY: Float
    ) {
        // Slots that have a current-month transaction get that date's month abbreviation on the
        // upper row and its day number below. Slots beyond the current list fall back to the
        // 1-based index in the sub-label paint and get no month text.
        xPoints.forEachIndexed { index, x ->
            val monthY = xAxisY + axisStyle.innerRadius + axisStyle.titleHeight / 2
            val (day, paint) = if (index < currentTransactions.size) {
                val date = currentTransactions[index].date
                canvas.drawText(
                    date.month.getDisplayName(TextStyle.SHORT, Locale.UK).uppercase(Locale.getDefault()),
                    x,
                    monthY,
                    axisStyle.titlePaint
                )
                date.dayOfMonth to axisStyle.labelPaint
            } else {
                index + 1 to axisStyle.subLabelPaint
            }

            canvas.drawText(
                day.toString(),
                x,
                monthY + axisStyle.labelHeight / 2f + axisStyle.tickPadding,
                paint
            )
        }
    }

    /**
     * Uses the same start and step as createXAxisPoints, so the dots sit under the labels and line
     * points. Slots with a current-month transaction get a filled and outlined dot. Other slots,
     * and every slot while loading, get a slightly larger circle in the background paint.
     */
    private fun drawDataDots(canvas: Canvas, xAxisY: Float, loading: Boolean): List<PointF> {
        val dots = mutableListOf<PointF>()
        var x = axisStyle.centerX
        repeat(pointCount) {
            dots.add(PointF(x, xAxisY))

            if (it < currentTransactions.size && !loading) {
                canvas.drawCircle(x, xAxisY, axisStyle.outerRadius, axisStyle.dotPaint)

                canvas.drawCircle(x, xAxisY, axisStyle.outerRadius, axisStyle.strokePaint)
            } else {
                canvas.drawCircle(
                    x,
                    xAxisY,
                    axisStyle.outerRadius + axisStyle.strokeWidth,
                    axisStyle.backgroundPaint
                )
            }

            x += axisStyle.axisTop
        }
        return dots
    }

    /**
     * Placeholder numbers 1..n on the same baseline as the day row in drawXAxisLabels, with no
     * month row.
     */
    private fun drawLoadingLabels(canvas: Canvas, xPoints: List<Float>, xAxisY: Float) {
        xPoints.forEachIndexed { index, x ->
            canvas.drawText(
                "${index + 1}",
                x,
                xAxisY + axisStyle.innerRadius + axisStyle.titleHeight / 2 + axisStyle.labelHeight / 2f + axisStyle.tickPadding,
                axisStyle.subLabelPaint
            )
        }
    }

    private fun drawXAxisLine(canvas: Canvas, xAxisY: Float) {
        canvas.drawLine(
            0f,
            xAxisY,
            contentWidth.toFloat(),
            xAxisY,
            axisStyle.gridPaint
        )
    }

    /**
     * With centerX 20, axisTop 40 and count 3 this gives 20, 60 and 100; onMeasure then gives a
     * width of 40 * 2 + 20 * 2 = 120, which leaves the same 20 margin on both sides.
     */
    private fun createXAxisPoints(count: Int): List<Float> {
        return mutableListOf<Float>().apply {
            var x = axisStyle.centerX
            repeat(count) {
                add(x)
                x += axisStyle.axisTop
            }
        }
    }

    /**
     * Builds one path from separate segments between consecutive points; a single point gets
     * markers but no line. Markers go on every fully opaque point at alpha 255, and then the last
     * point is drawn again with its own alpha, which may be below 255.
     */
    private fun drawPolyline(
        canvas: Canvas,
        points: List<ChartPoint>,
        strokePaint: Paint,
        circleFn: (x: Float, y: Float, alpha: Int) -> Unit
    ) {
        if (points.isNotEmpty()) {
            if (points.size > 1) {
                val path = Path()
                repeat(points.size - 1) {
                    path.moveTo(points[it].lineX, points[it].lineY)
                    path.lineTo(points[it + 1].lineX, points[it + 1].lineY)
                }
                canvas.drawPath(path, strokePaint)
            }

            points.filter { it.alpha == 255 }.forEach {
                circleFn(it.x, it.y, 255)
            }

            points.last().let {
                circleFn(it.x, it.y, it.alpha)
            }
        }
    }

    /**
     * Returns the first slot to the right of x, or the last slot when there is none; on an empty
     * axis last() throws.
     */
    fun nextXAxisPoint(x: Float): Float {
        val list = xAxisPoints.filter { it > x }
        return if (list.isNotEmpty()) {
            list.first()
        } else {
            xAxisPoints.last()
        }
    }

    /**
     * Mirror of nextXAxisPoint: returns the closest slot to the left of x, or the first slot when
     * there is none.
     */
    fun previousXAxisPoint(x: Float): Float {
        val list = xAxisPoints.filter { it < x }
        return if (list.isNotEmpty()) {
            list.last()
        } else {
            xAxisPoints.first()
        }
    }

    /**
     * Keeps the closest slot in a linear scan. Because the comparison is strict, a tie keeps the
     * earlier slot, and an empty axis returns 0f. With slots 20, 60 and 100, an x of 75 returns
     * 60.
     */
    fun nearestXAxisPoint(x: Float): Float {
        var minPoint = 0f
        var minDistance = -1f
        for (point in xAxisPoints) {
            val dist = abs(point - x)
            if (minDistance == -1f || dist < minDistance) {
                minDistance = dist
                minPoint = point
            }
        }
        return minPoint
    }

    /**
     * Prefers the current series when it has an entry at nextPoint and otherwise uses the previous
     * series; it returns null when neither series reaches nextPoint. Each series fills slots from
     * index 0 with no gaps, so an entry at nextPoint implies one at the lower point.
     */
    private fun findSegmentPoints(point: Float, nextPoint: Float): Pair<PointF, PointF>? {
        if (currentMonthlyDataPoints.any { it.point.x == nextPoint }) {
            val startPoint = currentMonthlyDataPoints.firstOrNull { it.point.x == point }!!
            val endPoint = currentMonthlyDataPoints.firstOrNull { it.point.x == nextPoint }!!

            return startPoint.point to endPoint.point
        } else if (previousMonthlyDataPoints.any { it.point.x == nextPoint }) {
            val startPoint = previousMonthlyDataPoints.firstOrNull { it.point.x == point }!!
            val endPoint = previousMonthlyDataPoints.firstOrNull { it.point.x == nextPoint }!!

            return startPoint.point to endPoint.point
        }
        return null
    }

    /**
     * With slots 20, 60 and 100 and an x of 70, the nearest slot is 60, and 100 is closer than 20,
     * so the segment from 60 to 100 is looked up. The first and last slots have only one neighbour
     * to pair with.
     */
    fun findNearestSegment(x: Float): Pair<PointF, PointF>? {
        val point = nearestXAxisPoint(x)
        val index = xAxisPoints.indexOf(point)
        if (index < 0) return null

        return when (index) {
            0 -> findSegmentPoints(point, xAxisPoints[index + 1])
            xAxisPoints.size - 1 -> findSegmentPoints(xAxisPoints[index - 1], point)
            else -> if (abs(x - xAxisPoints[index - 1]) < abs(x - xAxisPoints[index + 1])) {
                findSegmentPoints(xAxisPoints[index - 1], xAxisPoints[index])
            } else {
                findSegmentPoints(xAxisPoints[index], xAxisPoints[index + 1])
            }
        }
    }

    /**
     * Clearing pointsComputed makes the next onDraw rebuild the screen points, and requestLayout
     * makes onMeasure recompute the width and axis y for the new pointCount.
     */
    fun setMonthlyTransactions(
        currentMonthlyTransactions: List<Transaction2>,
        previousMonthlyTransactions: List<Transaction2>
    ) {
        pointsComputed = false
        loading = false
        // A new subject lets the one-shot initial selection fire again for this data.
        initialSelectedPointSubject = PublishSubject.create<DailyComparisonPoint>()
        currentTransactions = currentMonthlyTransactions
        previousTransactions = previousMonthlyTransactions
        // For example, 31 current entries and 30 previous entries give 31 slots.
        pointCount = max(currentMonthlyTransactions.size, previousMonthlyTransactions.size)
        xAxisPoints = createXAxisPoints(pointCount)
        requestLayout()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        drawXAxisLine(canvas, xAxisYCoord)
        drawDataDots(canvas, xAxisYCoord, loading)

        if (loading) {
            drawLoadingLabels(canvas, xAxisPoints, xAxisYCoord)
            return
        }

        // Both series share one scale, so their heights are comparable: maxima of 120 and 80 give
        // 120. When both maxima are zero or both lists are empty, 1.0 avoids dividing by zero.
        val currentMaxValue = currentTransactions.maxByOrNull { it.amount }?.amount ?: 0.0
        val previousMaxValue = previousTransactions.maxByOrNull { it.amount }?.amount ?: 0.0
        val maxValue = max(currentMaxValue, previousMaxValue).takeIf { it > 0 } ?: 1.0

        drawXAxisLabels(canvas, xAxisPoints, xAxisYCoord)

        // The first draw after new data only computes the points; the selection is resolved from
        // the next draw on.
        if (!pointsComputed) {
            pointsComputed = true

            previousMonthlyDataPoints = if (previousMaxValue > 0) {
                computeDataPoints(
                    maxValue,
                    xAxisPoints,
                    topPadding,
                    xAxisYCoord,
                    previousTransactions
                )
            } else {
                emptyList()
            }

            currentMonthlyDataPoints = if (currentMaxValue > 0) {
                computeDataPoints(
                    maxValue,
                    xAxisPoints,
                    topPadding,
                    xAxisYCoord,
                    currentTransactions
                )
            } else {
                emptyList()
            }
        } else {
            // When the selected x has no entry in a series, that side falls back to the series'
            // last entry, so each non-empty series contributes a non-null value.
            var point = selectedPoint
            if (point.previousView == null && previousMonthlyDataPoints.isNotEmpty()) {
                point = DailyComparisonPoint(
                    point.currentView,
                    previousMonthlyDataPoints.last()
                )
            }

            if (point.currentView == null && currentMonthlyDataPoints.isNotEmpty()) {
                point = DailyComparisonPoint(
                    currentMonthlyDataPoints.last(),
                    point.previousView
                )
            }

            // Sends the selection once and then completes, so later draws skip this step until
            // setMonthlyTransactions replaces the subject.
            if (!initialSelectedPointSubject.hasComplete()) {
                initialSelectedPointSubject.onNext(point)
                initialSelectedPointSubject.onComplete()
            }

            ongoingPointSelectionSubject.onNext(point)
        }

        // The previous month is drawn first, so the current line and its markers paint over it.
        // The marker lambda sets alpha on the shared paints before drawing, and that alpha stays
        // on them afterwards.
        drawPolyline(
            canvas,
            previousLinePoints,
            previousLineStyle.outlinePaint
        ) { x, y, alpha ->
            previousLineStyle.accentPaint.alpha = alpha
            previousLineStyle.fillPaint.alpha = alpha
            canvas.drawCircle(
                x,
                y,
                previousLineStyle.markerHeight,
                previousLineStyle.accentPaint
            )
            canvas.drawCircle(
                x,
                y,
                previousLineStyle.markerWidth,
                previousLineStyle.fillPaint
            )
        }

        // The highlight is drawn under the current line here, then drawn again inside the current
        // marker lambda.
        if (currentMonthlyDataPoints.isNotEmpty()) {
            highlightPoint?.let {
                canvas.drawCircle(
                    it.x,
                    it.y,
                    currentLineStyle.radius,
                    currentLineStyle.fillPaintAlt
                )
                canvas.drawCircle(
                    it.x,
                    it.y,
                    currentLineStyle.radius,
                    currentLineStyle.strokePaintAlt
                )
            }
        }

        drawPolyline(
            canvas,
            currentLinePoints,
            currentLineStyle.primaryPaint
        ) { x, y, alpha ->
            currentLineStyle.fillPaint.alpha = alpha
            currentLineStyle.secondaryStrokePaint.alpha = alpha
            canvas.drawCircle(x, y, currentLineStyle.spacing, currentLineStyle.fillPaint)
            canvas.drawCircle(x, y, currentLineStyle.gapSize, currentLineStyle.secondaryStrokePaint)

            // Redrawing the highlight after each current-line marker keeps the markers from
            // covering it.
            highlightPoint?.let {
                canvas.drawCircle(
                    it.x,
                    it.y,
                    currentLineStyle.radius,
                    currentLineStyle.fillPaintAlt
                )
                canvas.drawCircle(
                    it.x,
                    it.y,
                    currentLineStyle.radius,
                    currentLineStyle.strokePaintAlt
                )
            }
        }
    }

    /**
     * The width ignores the width spec and comes from pointCount alone; the height is taken from
     * the spec, and the axis sits bottomInset above the bottom.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        contentWidth =
            (axisStyle.axisTop * (pointCount - 1) + axisStyle.centerX * 2).toInt()

        viewHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        xAxisYCoord = viewHeight - bottomInset

        setMeasuredDimension(contentWidth, viewHeight)
    }

    /**
     * Keeps any existing transactions; only the slot count and the loading flag change, and onDraw
     * returns right after drawing the placeholders.
     */
    fun setLoadingState(count: Int) {
        loading = true
        xAxisPoints = createXAxisPoints(count)
        pointCount = xAxisPoints.size
        requestLayout()
        invalidate()
    }

    /**
     * postInvalidate lets this run off the UI thread; the resolved selection is emitted on the
     * next draw.
     */
    fun setSelectedPoint(x: Float) {
        selectedX = x
        postInvalidate()
    }

    /**
     * A null in either coordinate clears the highlight. It calls invalidate, so it must be called
     * on the UI thread.
     */
    fun setHighlightPoint(x: Float?, y: Float?) {
        highlightPoint = if (x != null && y != null) PointF(x, y) else null
        invalidate()
    }

    /**
     * Animates whatever the two monthly point lists hold at call time, so it should follow a draw
     * that has computed them for the current data. animationComplete runs once both animators have
     * completed.
     */
    fun startAnimation(
        animationDuration: Float,
        delayMs: Float,
        animationComplete: () -> Unit
    ) {
        currentLinePoints = emptyList()
        previousLinePoints = emptyList()
        currentAnimationDone = false
        previousAnimationDone = false

        // Dropping the old subscriptions before replacing the animators stops an earlier run from
        // overwriting the new frames or calling its own callback.
        disposables.clear()
        currentAnimator = ChartAnimator()
        previousAnimator = ChartAnimator()

        // subscribeBy takes onError, onComplete and onNext in that order. Errors do nothing,
        // completion sets this series' flag, and each frame replaces the drawn points and
        // schedules a redraw.
        disposables.add(
            currentAnimator.subject.subscribeBy(
                {},
                {
                    currentAnimationDone = true
                    if (currentAnimationDone && previousAnimationDone) {
                        animationComplete()
                    }
                },
                {
                    currentLinePoints = it
                    postInvalidate()
                }
            )
        )

        disposables.add(
            previousAnimator.subject.subscribeBy(
                {},
                {
                    previousAnimationDone = true
                    if (currentAnimationDone && previousAnimationDone) animationComplete()
                },
                {
                    previousLinePoints = it
                    postInvalidate()
                }
            )
        )

        currentAnimator.animate(
            currentMonthlyDataPoints,
            animationDuration,
            delayMs,
            0L,
            180L
        )

        previousAnimator.animate(
            previousMonthlyDataPoints,
            animationDuration,
            delayMs,
            0L,
            0L
        )
    }
}
