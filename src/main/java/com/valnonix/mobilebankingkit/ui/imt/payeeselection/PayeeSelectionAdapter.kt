/*
 * Shows saved international payees as swipeable rows and reports taps, edits and deletes to a
 * PayeeActionListener. Each row is a MotionLayout whose end state reveals the action panels. All
 * view holders share one BehaviorSubject: a row that finishes opening publishes its favourite, and
 * every subscribed holder whose item differs closes, so only one row stays open. Holders subscribe
 * anew on each bind and drop that subscription on the next bind or on recycling, so a reused
 * holder only reacts for its current item.
 */
package com.valnonix.mobilebankingkit.ui.imt.payeeselection

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_UP
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valnonix.mobilebankingkit.model.imt.InternationalSavedFavourite
import app.ui.binding.MotionBinding
import io.reactivex.disposables.CompositeDisposable
import app.util.setVisible
import app.imt.favourites.FavouriteDiffCallback
import kotlin.math.abs
import io.reactivex.rxkotlin.plusAssign
import app.resources.DrawableIds
import resources.ViewIds
import io.reactivex.subjects.BehaviorSubject

class PayeeSelectionAdapter(
    private val payeeListener: PayeeActionListener,
    private val swipeBehaviorSubject: BehaviorSubject<InternationalSavedFavourite>
) : ListAdapter<InternationalSavedFavourite, PayeeSelectionAdapter.PayeeViewHolder>(
    FavouriteDiffCallback()
) {

    class PayeeViewHolder(
        private val viewBinding: MotionBinding,
        private val swipeBehaviorSubject: BehaviorSubject<InternationalSavedFavourite>
    ) : RecyclerView.ViewHolder(viewBinding.root) {

        private var selectedFavourite: InternationalSavedFavourite? = null

        private val disposables = CompositeDisposable()

        /**
         * Five density-independent pixels in screen pixels; at density 2.0 this is 10px of allowed
         * drift between press and release.
         */
        private val touchSlop = 5 * itemView.context.resources.displayMetrics.density
        private var downX = 0f
        private var downY = 0f

        private fun isWithinTouchSlop(
            downX: Float, eventX: Float,
            downY: Float, eventY: Float
        ): Boolean {
            val deltaX = abs(downX - eventX)
            val deltaY = abs(downY - eventY)
            // Both axes must stay within the slop. A release 8px right and 3px down at density 2.0
            // passes, while 12px right fails.
            return deltaX <= touchSlop && deltaY <= touchSlop
        }

        private fun closeSwipe() {
            viewBinding.motionContainer.transitionToStart()
        }

        private fun openSwipe() {
            viewBinding.motionContainer.transitionToEnd()
        }

        @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
        fun bind(
            internationalSavedFavourite: InternationalSavedFavourite,
            payeeListener: PayeeActionListener,
            context: Context
        ) {
            // Removes the previous item's subscription before this holder is reused, so an older
            // item no longer drives this row.
            disposables.clear()

            viewBinding.labelTwo.text = internationalSavedFavourite.beneficiaryDetails.name
            viewBinding.labelThree.text = internationalSavedFavourite.beneficiaryDetails.description
            viewBinding.labelOne.setVisible(false)
            viewBinding.icon.background = ContextCompat.getDrawable(context, DrawableIds.iconBackground)

            // A release close to the press point counts as a tap on the payee row.
            viewBinding.motionContainer.setOnTouchListener { _, event ->
                when (event?.action) {
                    ACTION_DOWN -> {
                        downX = event.x
                        downY = event.y
                    }

                    ACTION_UP,
                    ACTION_CANCEL -> {
                        val upX = event.x
                        val upY = event.y
                        if (event.action == ACTION_UP && isWithinTouchSlop(downX, upX, downY, upY)) {
                            // A tap on a row that is already swiped open does not select the
                            // payee.
                            if (!internationalSavedFavourite.isOpened)
                                payeeListener.onPayeeSelected(internationalSavedFavourite)
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so MotionLayout still receives it
                // and can run the swipe.
                false
            }

            // The row reopens only if it is marked open and matches the last swiped item this
            // holder saw; otherwise the flag is reset so the model and the closed row agree.
            if (internationalSavedFavourite.isOpened && internationalSavedFavourite == selectedFavourite) openSwipe()
            else {
                internationalSavedFavourite.setOpened(false)
                closeSwipe()
            }

            // Close this row whenever another row is swiped open.
            val subscription = swipeBehaviorSubject.subscribe { swipedItem: InternationalSavedFavourite ->
                selectedFavourite = swipedItem
                if (internationalSavedFavourite != selectedFavourite) {
                    closeSwipe()
                }
            }

            disposables += subscription

            viewBinding.motionContainer.setTransitionListener(object : MotionLayout.TransitionListener {
                override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
                    // Stops the RecyclerView from taking over the gesture while the row is
                    // mid-swipe, so a sideways drag is not turned into a scroll.
                    itemView.parent.requestDisallowInterceptTouchEvent(true)
                }
                override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}
                override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                    itemView.parent.requestDisallowInterceptTouchEvent(false)
                    // Only a finished transition to the end state counts as open; ending anywhere
                    // else clears the flag.
                    internationalSavedFavourite.setOpened(currentId == ViewIds.endState)
                    if (currentId == ViewIds.endState) {
                        // Publishing to the shared subject makes every other bound row close. This
                        // row also receives its own item but stays open because it matches.
                        swipeBehaviorSubject.onNext(internationalSavedFavourite)
                    }
                }

                override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}
            })

            viewBinding.panelThree.setOnClickListener {
                // The position is read when the click happens, not at bind time, so it follows
                // later list changes.
                payeeListener.onDeleteClicked(internationalSavedFavourite, bindingAdapterPosition)
                closeSwipe()
            }

            viewBinding.panelTwo.setOnClickListener {
                payeeListener.onEditClicked(internationalSavedFavourite, bindingAdapterPosition)
                closeSwipe()
            }
        }

        fun recycle() {
            disposables.clear()
        }
    }

    /**
     * Set when the first holder is created, which is always before any bind, so onBindViewHolder
     * can rely on it.
     */
    private lateinit var context: Context

    override fun onBindViewHolder(
        holder: PayeeViewHolder,
        position: Int
    ) {
        val recipient = getItem(position)
        holder.bind(internationalSavedFavourite = recipient, payeeListener = payeeListener, context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayeeViewHolder {
        context = parent.context
        return PayeeViewHolder(
            viewBinding = MotionBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            ),
            swipeBehaviorSubject = swipeBehaviorSubject
        )
    }

    override fun onViewRecycled(holder: PayeeViewHolder) {
        // Ends the holder's subject subscription so a row off screen stops reacting to swipes.
        holder.recycle()
    }

    interface PayeeActionListener {
        fun onEditClicked(favourite: InternationalSavedFavourite, position: Int)
        fun onDeleteClicked(favourite: InternationalSavedFavourite, position: Int)
        fun onPayeeSelected(favourite: InternationalSavedFavourite)
    }
}
