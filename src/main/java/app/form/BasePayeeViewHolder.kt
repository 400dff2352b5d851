/*
 * Shared swipe and tap handling for payee rows built on a MotionLayout. bind installs a touch
 * listener that treats a short press on a closed row as a selection, and it restores or resets the
 * row's open state. It also subscribes to a shared subject that carries the most recently opened
 * item, so every other row closes. When a transition completes, it updates the item's isOpened
 * flag and publishes the item if the row ended open. Subclasses call bind first and implement
 * onSwipeCompleted.
 */
package app.form

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import android.view.MotionEvent
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.RecyclerView
import app.resources.ViewIds2
import app.ui.binding.MotionLayoutBinding
import kotlin.math.abs

abstract class BasePayeeViewHolder(
    private val binding: MotionLayoutBinding,
    private val swipeBehaviorSubject: BehaviorSubject<PayeeListAdapter.PayeeItem>
) : RecyclerView.ViewHolder(binding.root) {

    private val disposables = CompositeDisposable()
    private var downX = 0f
    private var downY = 0f
    /**
     * Five density-independent pixels converted to pixels. At density 3.0, a movement of up to 15
     * px still counts as a tap.
     */
    private val touchSlop = 5 * itemView.context.resources.displayMetrics.density
    /**
     * The last item the subject emitted. bind reopens a row only when its model is this item.
     */
    private var boundItem: PayeeListAdapter.PayeeItem? = null

    abstract fun onSwipeCompleted()

    open fun bind(model: PayeeListAdapter.PayeeItem) {
        // Drops the subscription from the previous bind, so a reused holder stops reacting for its
        // old item.
        disposables.clear()

        binding.motionRoot.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                }

                // A cancel does nothing. Only an up event within touchSlop of the down point, on a
                // closed row, calls onSwipeCompleted.
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    // A tap on a closed item selects the payee
                    if (event.action == MotionEvent.ACTION_UP &&
                        isTapGesture(downX, event.x, downY, event.y) && !model.isOpened) {
                        onSwipeCompleted()
                    }
                }
            }
            // Returning false leaves the event unconsumed, so MotionLayout still receives it and
            // can drive the swipe.
            false
        }

        // A row stays open only if its item is still the one last published. Any other item is
        // marked closed and snapped shut.
        if (model.isOpened && model == boundItem) {
            openSwipeLayout()
        } else {
            model.isOpened = false
            closeSwipeLayout()
        }

        // A BehaviorSubject replays its latest value at once, so this runs during bind and closes
        // the row if another item is open.
        disposables.add(swipeBehaviorSubject.subscribe {
            boundItem = it
            if (model != boundItem) {
                closeSwipeLayout()
            }
        })
        binding.motionRoot.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
                // Stops the RecyclerView parent from taking over the touch stream while the swipe
                // animates. The hold is released when the transition completes.
                itemView.parent.requestDisallowInterceptTouchEvent(true)
            }

            override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {}

            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                itemView.parent.requestDisallowInterceptTouchEvent(false)

                // isOpened follows the end state, and a row that ends open publishes itself so the
                // others close.
                model.isOpened = currentId == ViewIds2.opened

                if (currentId == ViewIds2.opened) {
                    swipeBehaviorSubject.onNext(model)
                }
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {}
        })
    }

    /**
     * Both axes must move no more than touchSlop. For example, with a slop of 15, a 10 px
     * horizontal and 20 px vertical movement is not a tap.
     */
    private fun isTapGesture(downX: Float, upX: Float, downY: Float, upY: Float): Boolean {
        val deltaX = abs(downX - upX)
        val deltaY = abs(downY - upY)
        return deltaX <= touchSlop && deltaY <= touchSlop
    }

    private fun openSwipeLayout() = binding.motionRoot.transitionToEnd()

    protected fun closeSwipeLayout() = binding.motionRoot.transitionToStart()

    fun disposeSubscriptions() = disposables.clear()
}
