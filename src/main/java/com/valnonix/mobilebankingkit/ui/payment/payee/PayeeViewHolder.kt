package com.valnonix.mobilebankingkit.ui.payment.payee

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MotionScreenBinding
import kotlin.math.abs
import resource.ViewIds

abstract class PayeeViewHolder(
    private val viewBinding: MotionScreenBinding,
    private val swipeBehaviorSubject: BehaviorSubject<PayeeListAdapter.PayeeItem>,
) : RecyclerView.ViewHolder(viewBinding.root) {

    private val disposables = CompositeDisposable()
    /**
     * 5 dp converted to pixels (density 3.0 gives 15 px). A gesture moving no more than this on
     * both axes counts as a tap.
     */
    private val touchSlop = itemView.context.resources.displayMetrics.density * 5

    private var boundModel: PayeeListAdapter.PayeeItem? = null
    /**
     * Position of the last ACTION_DOWN. It is compared against the position at ACTION_UP or
     * ACTION_CANCEL.
     */
    private var downX = 0f
    private var downY = 0f

    abstract fun onItemClick()

    /**
     * Returns false so MotionLayout still receives every event and can run the swipe. This
     * listener only watches for taps.
     */
    private fun onTouch(
        model: PayeeListAdapter.PayeeItem,
        view: View?,
        event: MotionEvent?,
    ): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A tap opens the item only while its background is concealed. A touch on a
                // revealed row is left to MotionLayout.
                if (isTap(downX, event.x, downY, event.y) && !model.isRevealed && event.action == MotionEvent.ACTION_UP) {
                    onItemClick()
                }
            }
        }

        // allow MotionLayout to continue handling the touch
        return false
    }

    private fun isTap(x1: Float, x2: Float, y1: Float, y2: Float): Boolean {
        val deltaX = abs(x1 - x2)
        val deltaY = abs(y1 - y2)
        return deltaX <= touchSlop && deltaY <= touchSlop
    }

    private fun enableSwipe() {
        viewBinding.motionLayout.transitionToEnd()
    }

    open fun bind(model: PayeeListAdapter.PayeeItem) {
        // A recycled holder still has the subscription from its previous model. Clearing it first
        // stops the old model from reacting to emissions.
        disposables.clear()

        viewBinding.motionLayout.setOnTouchListener { view, event ->
            onTouch(model, view, event)
        }

        // Stays subscribed until the next bind or clearDisposables(). Every bound row observes the
        // same subject, so revealing one row conceals all the others.
        disposables.add(swipeBehaviorSubject.subscribe { item ->
            boundModel = item

            // if the item is not the one being swiped, then conceal the background
            if (model != boundModel) {
                disableSwipe()
            }
        })

        // check if model is the one to reveal
        if (model.isRevealed && model == boundModel) {
            // show foreground, reveal background
            enableSwipe()
        } else {
            // show foreground, conceal background
            disableSwipe()
        }

        viewBinding.motionLayout.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
                // lock the parent container recycler view to prevent the view from scrolling
                itemView.parent.requestDisallowInterceptTouchEvent(true)
            }

            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                // release the parent container recycler view so it can continue scrolling
                itemView.parent.requestDisallowInterceptTouchEvent(false)
                // Any completed state other than revealedState marks the model concealed.
                model.isRevealed = currentId == ViewIds.revealedState

                // Only a reveal is published. Concealing a row emits nothing.
                if (currentId == ViewIds.revealedState) {
                    // when the current layout gets to swipe state
                    // then set this item as the target by updating the subject
                    swipeBehaviorSubject.onNext(model)
                }
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float,
            ) {
            }
        })
    }

    protected fun disableSwipe() {
        viewBinding.motionLayout.transitionToStart()
    }

    fun clearDisposables() {
        disposables.clear()
    }

}
