/*
 * Watches touches passing through this frame and, once a gesture becomes a clear vertical drag,
 * asks the parent chain to stop intercepting it until the finger lifts or the gesture is
 * cancelled. It never intercepts events itself and returns the FrameLayout default.
 */
package com.valnonix.mobilebankingkit.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

class ViewPager2ItemScrollLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var lastTouchX: Float = 0f
    private var lastTouchY: Float = 0f
    private var isDragging: Boolean = false
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = ev.x
                lastTouchY = ev.y
                isDragging = false
            }

            MotionEvent.ACTION_MOVE -> {
                if (!isDragging) {
                    // Deltas are measured from the ACTION_DOWN point, since lastTouchX and
                    // lastTouchY are set only there. With a touch slop of 8, dy 10 and dx 4 counts
                    // as vertical, while dy 10 and dx 12 does not.
                    val deltaX = ev.x - lastTouchX
                    val deltaY = ev.y - lastTouchY
                    val absDeltaX = Math.abs(deltaX)
                    val absDeltaY = Math.abs(deltaY)

                    if (absDeltaY > touchSlop && absDeltaY > absDeltaX) {
                        // Vertical drag: keep the parent from intercepting the gesture
                        isDragging = true
                    }
                }
                parent.requestDisallowInterceptTouchEvent(isDragging)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isDragging = false
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
