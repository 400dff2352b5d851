/*
 * Draws one device as a MotionLayout card that swipes to reveal a delete control, and decides for
 * itself whether a touch was a tap or a swipe. dispatchTouchEvent records where a touch began and
 * lets moves reach the MotionLayout. On release it either treats a short movement as a press,
 * which onTouchUp routes to the click or delete listener, or snaps a half-finished swipe with
 * settleTransition. bind must run before any press, since it sets the lateinit deviceItem and the
 * listeners. Its transition listener marks the item opened and emits it to the swipe subject once
 * the card is fully open.
 */
package com.valnonix.mobilebankingkit.ui.devices

import io.reactivex.subjects.BehaviorSubject
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.valnonix.mobilebankingkit.R
import app.device2.DeviceInfo
import app.ui.binding.MotionHeaderBinding
import app.device.DeviceItem
import java.text.SimpleDateFormat
import kotlin.math.abs
import app.util.setVisible

class DeviceCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private var clickListener: ((DeviceInfo) -> Unit)? = null
    private var deleteClickListener: ((DeviceInfo) -> Unit)? = null

    // Click reference values
    private val touchSlop = 5 * resources.displayMetrics.density
    private var descendTouchX = 0f
    private var descendTouchY = 0f

    private lateinit var deviceItem: DeviceItem

    private val binding = MotionHeaderBinding.inflate(LayoutInflater.from(context), this, false).also { addView(it.root) }
    private var onTouchUp: BehaviorSubject<DeviceItem>? = null

    /**
     * The bounds are strict, so a touch exactly on an edge counts as outside; event coordinates
     * are compared with the view's left, top, right and bottom.
     */
    private fun View.isInsideView(event: MotionEvent): Boolean =
        event.x > left && event.x < right && event.y > top && event.y < bottom

    /**
     * Returns false while the card is between states, so a press during motion is not consumed. At
     * rest it returns true even when no listener matched. When open, the delete image is checked
     * before the top layout.
     */
    private fun onTouchUp(event: MotionEvent): Boolean =
        if (binding.motionLayout.run { progress == 0f || progress == 1f }) {
            when (this.binding.motionLayout.progress) {
                1f -> when {
                    this.binding.imageView.isInsideView(event) -> deleteClickListener?.invoke(this.deviceItem.content as DeviceInfo)
                    this.binding.topLayout.isInsideView(event) -> clickListener?.invoke(this.deviceItem.content as DeviceInfo)
                }
                else -> when {
                    this.binding.topLayout.isInsideView(event) -> clickListener?.invoke(this.deviceItem.content as DeviceInfo)
                }
            }

            true
        } else {
            false
        }

    /**
     * A left swipe ends at the end state unless it barely moved: progress 0.03 falls back to
     * start, 0.2 goes to end. A right swipe returns to start unless it stayed near the end: 0.9
     * goes to start, 0.97 stays at end.
     */
    private fun settleTransition(swipeDirectionIsLeft: Boolean, progress: Float) {
        if (swipeDirectionIsLeft) {
            when {
                progress < .05f -> binding.motionLayout.transitionToStart()
                else -> binding.motionLayout.transitionToEnd()
            }
        } else {
            when {
                progress < .95f -> binding.motionLayout.transitionToStart()
                else -> binding.motionLayout.transitionToEnd()
            }
        }
    }

    private fun isPressEvent(xRelease: Float, xPress: Float, yRelease: Float, yPress: Float): Boolean =
        abs(xRelease - xPress) <= touchSlop && abs(yRelease - yPress) <= touchSlop

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {

        when (event?.action) {

            MotionEvent.ACTION_DOWN -> {
                // Need to save the initial positions to capture it in the final check for the click.
                // This makes the listeners more consistent.
                descendTouchX = event.x
                descendTouchY = event.y
            }

            // CANCEL only settles the transition, while UP may also count as a press. Both return
            // here without reaching super.dispatchTouchEvent.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Both axes must stay within touchSlop of the ACTION_DOWN point; any longer
                // movement is handled as a swipe.
                if (event.action == MotionEvent.ACTION_UP && isPressEvent(event.x, descendTouchX, event.y, descendTouchY)) {
                    return onTouchUp(event)
                } else {
                    val transitionProgress = binding.motionLayout.progress
                    // A finger moving left leaves the down point to the right of the release
                    // point.
                    settleTransition(descendTouchX > event.x, transitionProgress)
                    return true
                }
            }
        }

        // ACTION_DOWN and move events fall through here, so the MotionLayout still drives the
        // drag.
        return super.dispatchTouchEvent(event)
    }

    fun bind(
        deviceItem: DeviceItem,
        display: Boolean,
        dateFormat: SimpleDateFormat,
        clickListener: (DeviceInfo) -> Unit,
        deleteClickListener: (DeviceInfo) -> Unit,
        swipeSubject: BehaviorSubject<DeviceItem>
    ) {
        this.deviceItem = deviceItem
        this.clickListener = clickListener
        this.deleteClickListener = deleteClickListener
        this.onTouchUp = swipeSubject
        (deviceItem.content as DeviceInfo).run {
            binding.valueText.text = name

            binding.titleText.setVisible(display)

            lastUsedDate?.run {
                binding.subtitleText.text = context.getString(R.string.last_used_format, dateFormat.format(this))
            }

            // Each bind replaces the listener, and the new one captures this deviceItem and
            // swipeSubject.
            binding.motionLayout.setTransitionListener(object : MotionLayout.TransitionListener {
                override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}

                override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}

                override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}

                override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                    // opened is true only at a progress of exactly 1, and only that state is
                    // emitted, so subscribers hear about cards that have just opened.
                    deviceItem.opened = binding.motionLayout.progress == 1f
                    if (deviceItem.opened) {
                        swipeSubject.onNext(deviceItem)
                    }
                }
            })
        }
    }

    fun animateToStart() {
        binding.motionLayout.transitionToStart()
    }

    /**
     * setOpen and setClosed jump straight to a state without animating, unlike animateToStart.
     */
    fun setOpen() {
        binding.motionLayout.progress = 1f
    }

    fun setClosed() {
        binding.motionLayout.progress = 0f
    }
}
