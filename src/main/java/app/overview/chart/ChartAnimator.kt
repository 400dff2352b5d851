/*
 * Turns comparison points into a frame-by-frame trail of ChartPoint values published through
 * subject. animate builds one animator per pair of neighbouring points with createAnimator and
 * plays them in order, and every frame appends a point to a shared list and emits the whole list.
 * subject completes when the run ends or is cancelled, or at once for fewer than two points. A
 * completed subject is replaced on the next animate call, so subscribers must read subject again
 * after that call.
 */
package app.overview.chart

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import app.overview.model.ComparisonEntry
import chart.ChartPoint
import io.reactivex.subjects.PublishSubject

public class ChartAnimator {

    /**
     * Grows by one point per frame, and the same list instance is passed to every onNext.
     */
    private val animators = ArrayList<ChartPoint>()
    private val PROPERTY_X = "PROPERTY_X"
    private val PROPERTY_Y = "PROPERTY_Y"
    private val PROPERTY_ALPHA = "PROPERTY_ALPHA"

    var subject : PublishSubject<List<ChartPoint>> = PublishSubject.create()
        private set

    private fun createAnimator(xStart: Float, xEnd: Float, yStart: Float, yEnd: Float, duration: Long) : ValueAnimator {
        val xHolder : PropertyValuesHolder = PropertyValuesHolder.ofFloat(PROPERTY_X, xStart, xEnd)
        val yHolder : PropertyValuesHolder = PropertyValuesHolder.ofFloat(PROPERTY_Y, yStart, yEnd)
        val alphaHolder : PropertyValuesHolder = PropertyValuesHolder.ofInt(PROPERTY_ALPHA, 0, 255)

        val valueAnimator = ValueAnimator()
        valueAnimator.setValues(xHolder, yHolder, alphaHolder)
        valueAnimator.duration = duration
        valueAnimator.interpolator = AccelerateDecelerateInterpolator()
        valueAnimator.addUpdateListener {
            animators.add(ChartPoint(
                    it.getAnimatedValue(PROPERTY_X) as Float,
                    it.getAnimatedValue(PROPERTY_Y) as Float,
                    it.getAnimatedValue(PROPERTY_ALPHA) as Int,
                    xEnd,
                    yEnd))
            subject.onNext(animators)
        }
        return valueAnimator
    }

    public fun animate(dataPoints: List<ComparisonEntry>, today: Float, futureBoundary: Float, startDelay: Long, months: Long){
        animators.clear()
        if (subject.hasComplete()) subject = PublishSubject.create()
        if(dataPoints.isEmpty() || dataPoints.count() <= 1) {
            subject.onComplete()
            return
        }

        // Seeds the trail with the first data point at full alpha, so the first emitted list
        // starts there.
        animators.add(ChartPoint(
                dataPoints.first().point.x,
                dataPoints.first().point.y,
                255,
                dataPoints.first().point.x,
                dataPoints.first().point.y))

        val animatorSet = AnimatorSet()
        // From here animators means this local list of segment animators; the update listeners in
        // createAnimator still append to the field.
        val animators = ArrayList<Animator>()

        // For 4 points endIndex is 3 and i runs 0, 1, 2, pairing each point with the next.
        val endIndex = (dataPoints.count() - 1)
        (0 .. endIndex - 1).forEach { i ->
            val duration = if ((dataPoints[i].point.x < today)
                    || (dataPoints[i + 1].point.x > futureBoundary)) 0L else months
            // With today 10, futureBoundary 20 and x values 5, 12, 18, 25, segment 5 to 12 starts
            // before today and 18 to 25 ends past the boundary, so both get duration 0 and only 12
            // to 18 runs for months.
            val animator = createAnimator(dataPoints[i].point.x, dataPoints[i + 1].point.x,
                    dataPoints[i].point.y, dataPoints[i + 1].point.y, duration)
            animators.add(animator)
        }

        animatorSet.playSequentially(animators)
        animatorSet.startDelay = startDelay
        animatorSet.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) { }
            override fun onAnimationCancel(animation: Animator) { subject.onComplete() }
            override fun onAnimationEnd(animation: Animator) { subject.onComplete()}
        })
        animatorSet.start()
    }
}
