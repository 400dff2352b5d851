package com.valnonix.mobilebankingkit.ui.customview.arcsliderview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.melvaria.MelvaRiaData
import app.melvaria.ProgressChangeListener
import app.melvaria.clamp
import kotlin.math.min

/**
 * Arc slider: a track open at the bottom with a marker every tenth, a handle at the current
 * progress (0 to 100), the progress text in the middle and the saved value below it. Dragging
 * moves the handle; on release it snaps to the nearest marker and the listener is told.
 */
class MelvaRiaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val trackWidth = 8 * density
    private val markerRadius = 3 * density
    private val markerBottomMargin = 16 * density
    private val handleRadius = 12 * density
    private val gapRadians = (Math.PI / 6).toFloat()
    private val markerCount = 10

    private var progress = 0f
    private var progressText = ""
    private var savedValueText = ""
    private var listener: ProgressChangeListener? = null
    private var data: MelvaRiaData? = null

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = trackWidth
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#FFCFD8DC")
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = trackWidth
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#FF1565C0")
    }
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF90A4AE") }
    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF0D47A1") }
    private val progressTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF212121")
        textAlign = Paint.Align.CENTER
        textSize = 32 * density
    }
    private val savedTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF616161")
        textAlign = Paint.Align.CENTER
        textSize = 14 * density
    }
    private var gradientColors: IntArray? = null

    fun setOnProgressChangedListener(listener: ProgressChangeListener) {
        this.listener = listener
    }

    /**
     * The current progress, 0 to 100.
     */
    fun getProgressValue(): Float = progress

    /**
     * Moves the handle to [fraction] (0 to 1) of the track without telling the listener.
     */
    fun setProgressFromValue(fraction: Float) {
        setProgress(fraction * 100f)
    }

    /**
     * Colours the progress arc with a sweep through [colors] from the start of the track.
     */
    fun setProgressGradient(vararg colors: Int) {
        gradientColors = colors.takeIf { it.size >= 2 }
        updateShader()
        invalidate()
    }

    fun setProgressText(text: String) {
        progressText = text
        invalidate()
    }

    fun setSavedValueText(text: String) {
        savedValueText = text
        invalidate()
    }

    private fun setProgress(value: Float) {
        progress = clamp(0f, value, 100f)
        rebuild()
        invalidate()
    }

    private fun rebuild() {
        if (width == 0 || height == 0) return
        val radius = min(width, height) / 2f - markerBottomMargin - handleRadius
        data = MelvaRiaData(
            dx = paddingLeft.toFloat(),
            dy = paddingTop.toFloat(),
            width = width.toFloat(),
            height = height.toFloat(),
            radius = radius,
            progress = progress,
            markerCount = markerCount,
            trackWidth = trackWidth,
            markerRadius = markerRadius,
            markerBottomMargin = markerBottomMargin,
            gapRadians = gapRadians
        )
        updateShader()
    }

    private fun updateShader() {
        val colors = gradientColors
        val d = data
        progressPaint.shader = if (colors != null && d != null) {
            SweepGradient(d.centerX, d.centerY, colors, null).apply {
                val matrix = android.graphics.Matrix()
                matrix.setRotate(d.startRotation, d.centerX, d.centerY)
                setLocalMatrix(matrix)
            }
        } else {
            null
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val side = min(width, (280 * density).toInt())
        setMeasuredDimension(width, resolveSize(side, heightMeasureSpec))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rebuild()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val d = data ?: return
        canvas.drawArc(d.bounds, d.startRotation, d.trackSweep, false, trackPaint)
        canvas.drawArc(d.bounds, d.startRotation, d.progressDegrees, false, progressPaint)
        d.markerPoints.forEach { canvas.drawCircle(it.x, it.y, markerRadius, markerPaint) }
        canvas.drawCircle(d.progressMarkerX.toFloat(), d.progressMarkerY.toFloat(), handleRadius, handlePaint)
        canvas.drawText(progressText, d.centerX, d.centerY, progressTextPaint)
        canvas.drawText(savedValueText, d.centerX, d.centerY + savedTextPaint.textSize * 2, savedTextPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val d = data ?: return false
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val touched = d.progressAtTouch(event.x, event.y, handleRadius) ?: return event.action == MotionEvent.ACTION_MOVE
                parent?.requestDisallowInterceptTouchEvent(true)
                setProgress(touched)
                return true
            }
            MotionEvent.ACTION_UP -> {
                d.snapProgress(event.x, event.y)?.let { setProgress(it) }
                listener?.onProgressChanged(progress)
                performClick()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()
}
