/*
 * Shows a RecyclerView list that mixes date headers with transfer cards. Each transfer card is a
 * MotionLayout row that swipes open to reveal edit and delete buttons. The shared BehaviorSubject
 * carries the transfer that was opened last, and every bound card closes itself when a different
 * transfer arrives. Holders subscribe to the subject when bound or reattached and dispose of the
 * subscription when detached. Taps are detected by hand from raw touch events against a small
 * slop, and go to onClickListener.
 */
package banking.model

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.RecyclerView
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import app.payments2.Frequency
import app.resources.ResourceIds
import app.resources.ViewIds2
import app.ui.binding.FrameTextBinding
import app.ui.binding.MotionCardBinding
import app.util.formatCurrencySpanned
import app.util.ViewInsets
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.Locale
import kotlin.math.abs

/**
 * swipeBehaviorSubject is supplied by the caller. A BehaviorSubject replays its latest value to
 * each new subscriber, so a card bound after another card was opened learns of that card at once.
 */
class PelsaRioAdapter(
    private val context: Context,
    private val swipeBehaviorSubject: BehaviorSubject<Action.Transfer>,
    private val models: List<Action>,
    private val onClickListener: (Action.Transfer) -> Unit,
    private val editListener: (Action.Transfer) -> Unit,
    private val deleteListener: (Action.Transfer) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Written by every holder's subscription whenever the subject emits. bindTransfer restores an
     * open card only when its transfer equals this value.
     */
    private var selectedTransfer: Action.Transfer? = null

    override fun getItemCount() = models.size

    /**
     * A Transfer gets one of two view types based on its modifiable flag. Both types are built
     * with the same TransferViewHolder layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (models.get(position)) {
            is Action.DateAction -> RowViewType.VIEW_TYPE_DATE.ordinal
            is Action.Transfer -> if ((models.get(position) as Action.Transfer).modifiable)
                RowViewType.VIEW_TYPE_TRANSFER.ordinal
            else
                RowViewType.VIEW_TYPE_READONLY_TRANSFER.ordinal
        }
    }

    private class DateViewHolder private constructor(binding: FrameTextBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun create(
                inflater: LayoutInflater,
                parent: ViewGroup,
            ): PelsaRioAdapter.DateViewHolder {
                val binding = FrameTextBinding.inflate(inflater, parent, false)
                return PelsaRioAdapter.DateViewHolder(binding)
            }
        }

        val dateView = binding.messageText
    }

    class TransferViewHolder private constructor(binding: MotionCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(
                inflater: LayoutInflater,
                parent: ViewGroup,
            ): TransferViewHolder {
                val binding = MotionCardBinding.inflate(inflater, parent, false)
                return TransferViewHolder(binding)
            }
        }

        var touchStartX = 0f
        var touchStartY = 0f
        var swipeDisposable: Disposable? = null
        var boundTransfer: Action.Transfer? = null
        /**
         * This is 5 dp converted to pixels. For example, at a density of 3.0 the slop is 15 px.
         */
        private val touchSlop = 5 * binding.root.context.resources.displayMetrics.density
        val motionLayout = binding.motionContent
        val forwardButton = binding.iconImage
        val descriptionView = binding.titleText
        val amountView = binding.priceText
        val fromAccountView = binding.subtitleText
        val toAccountView = binding.detailText
        val scheduleView = binding.noteText
        val deleteButton: ImageView = binding.leftImage
        val editButton: ImageView = binding.rightImage

        /**
         * Movement on both axes must stay within the slop. With a slop of 15, a move of dx 10 and
         * dy 20 fails because of the vertical drift.
         */
        fun isWithinTouchSlop(startX: Float, endX: Float, startY: Float, endY: Float): Boolean {
            return abs(startX - endX) <= touchSlop && abs(startY - endY) <= touchSlop
        }
    }

    /**
     * Both transfer view types and any unknown type get a TransferViewHolder. Only the date type
     * gets a DateViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            RowViewType.VIEW_TYPE_TRANSFER.ordinal -> TransferViewHolder.create(inflater, parent)
            RowViewType.VIEW_TYPE_READONLY_TRANSFER.ordinal -> TransferViewHolder.create(inflater, parent)
            RowViewType.VIEW_TYPE_DATE.ordinal -> DateViewHolder.create(inflater, parent)
            else -> TransferViewHolder.create(inflater, parent)
        }
    }

    private fun formatDate(date: LocalDateTime): String {
        // The UK-locale pattern gives an abbreviated English month, a day without padding and a
        // four-digit year. A new formatter is built on each call.
        return DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.UK).format(date)
    }

    private fun bindTransfer(model: Action, holder: TransferViewHolder) {
        val transfer = model as Action.Transfer

        // An empty description falls back to the no-description string resource.
        holder.descriptionView.text =
            transfer.description.takeIf { it.isNotEmpty() } ?: context.getString(ResourceIds.noDescription)
        holder.fromAccountView.text = transfer.fromAccount
        holder.toAccountView.text = transfer.toAccount
        // Only an explicit true shows the variable-amount label. Any other value shows the
        // formatted currency amount.
        holder.amountView.text =
            if (transfer.variableAmount == true) context.getString(ResourceIds.variableAmount)
            else formatCurrencySpanned(transfer.amount)
        holder.scheduleView.text = frequencyLabel(transfer)

        // The card is shown open only if the transfer is flagged opened and is still the selected
        // one. Otherwise the card snaps to its start state, so a reused view never shows a stale
        // open swipe.
        if (transfer.opened && transfer == selectedTransfer) {
            holder.motionLayout.transitionToEnd()
        } else {
            holder.motionLayout.transitionToStart()
        }

        // Kept so that onViewAttachedToWindow can subscribe again after a detach has disposed of
        // the subscription.
        holder.boundTransfer = transfer
        subscribeToSwipes(holder, transfer)
        // The listener returns true only for a recognised tap. Returning false lets the view's own
        // onTouchEvent, and so MotionLayout's swipe handling, receive the event.
        holder.motionLayout.setOnTouchListener { v, event ->
            onTouchTransfer(
                holder = holder,
                model = model,
                transfer = transfer,
                v = v,
                event = event
            )
        }

        // Read-only transfers have the swipe transition disabled, so they can never be swiped open
        // to reach edit or delete.
        holder.motionLayout.getTransition(ViewIds2.swipeTransition).setEnabled(transfer.modifiable)
        // A fresh listener is set on each bind so it captures this holder and this transfer.
        holder.motionLayout.setTransitionListener(
            TransitionListener(holder, transfer, this)
        )

        ViewInsets.setVisible(holder.forwardButton, transfer.modifiable)
        holder.editButton.setOnClickListener {
            onEditClick(transfer, it)
        }
        holder.deleteButton.setOnClickListener {
            onDeleteClick(transfer, it)
        }
    }

    private fun subscribeToSwipes(holder: TransferViewHolder, transfer: Action.Transfer) {
        // The earlier subscription is disposed of first, so a holder never reacts to emissions for
        // two transfers. Because the subject replays its value, subscribing immediately updates
        // selectedTransfer and closes this card if a different transfer is open.
        holder.swipeDisposable?.dispose()
        holder.swipeDisposable = swipeBehaviorSubject.subscribe { selected ->
            selectedTransfer = selected
            if (transfer != selectedTransfer) {
                holder.motionLayout.transitionToStart()
            }
        }
    }

    /**
     * Restores the swipe subscription that onViewDetachedFromWindow dropped. The check on
     * boundTransfer skips holders that have not been bound yet.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is TransferViewHolder) {
            holder.boundTransfer?.let { subscribeToSwipes(holder, it) }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is TransferViewHolder) {
            // The subscription is disposed of on detach, so off-screen holders stop receiving
            // swipe emissions.
            holder.swipeDisposable?.dispose()
            holder.swipeDisposable = null
        }
    }

    private class TransitionListener(
        private val holder: TransferViewHolder,
        private val transfer: Action.Transfer,
        private val adapter: PelsaRioAdapter,
    ) : MotionLayout.TransitionListener {

        /**
         * Once the transition ends, the parent may intercept touches again. The transfer's opened
         * flag is set from whether the layout rests in the opened state. Publishing an opened
         * transfer makes every other subscribed card transition back to start.
         */
        override fun onTransitionCompleted(layout: MotionLayout?, currentId: Int) {
            holder.itemView.parent.requestDisallowInterceptTouchEvent(false)
            transfer.opened = layout?.currentState == ViewIds2.openedState
            if (transfer.opened) {
                adapter.swipeBehaviorSubject.onNext(transfer)
            }
        }

        override fun onTransitionStarted(layout: MotionLayout?, startId: Int, endId: Int) {
            // While a swipe runs, the parent RecyclerView is stopped from taking over the gesture,
            // for example as a vertical scroll, until onTransitionCompleted releases it.
            holder.itemView.parent.requestDisallowInterceptTouchEvent(true)
        }

        override fun onTransitionChange(
            layout: MotionLayout?,
            startId: Int,
            endId: Int,
            progress: Float,
        ) {
        }

        override fun onTransitionTrigger(
            layout: MotionLayout?,
            triggerId: Int,
            positive: Boolean,
            progress: Float,
        ) {
        }
    }

    private fun onEditClick(transfer: Action.Transfer, v: View) {
        editListener(transfer)
    }

    private fun onDeleteClick(transfer: Action.Transfer, v: View) {
        deleteListener(transfer)
    }

    // A touch released within the slop counts as a tap on a closed, modifiable transfer.
    private fun onTouchTransfer(holder: PelsaRioAdapter.TransferViewHolder, model: Action, transfer: Action.Transfer, v: View, event: MotionEvent?): Boolean = when (event?.action) {
        // The start point is recorded for the slop check on ACTION_UP. Returning false leaves the
        // gesture available to MotionLayout.
        MotionEvent.ACTION_DOWN -> {
            holder.touchStartX = event.x
            holder.touchStartY = event.y
            false
        }
        // A cancel is never taken as a tap.
        MotionEvent.ACTION_CANCEL -> false
        // For example, a start of (100, 200) and an end of (108, 205) with a 15 px slop counts as
        // a tap. The click fires only if the card is closed and modifiable, and then the UP event
        // is consumed.
        MotionEvent.ACTION_UP -> {
            val endX = event.x
            val endY = event.y
            if (holder.isWithinTouchSlop(holder.touchStartX, endX, holder.touchStartY, endY)) {
                if (!(model as Action.Transfer).opened && transfer.modifiable) {
                    onClickListener(transfer)
                    true
                } else false
            } else {
                false
            }
        }
        else -> {
            false
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = models[position]

        // Each bound holder is marked not recyclable. RecyclerView then keeps it out of the
        // recycle pool, so its subscription and motion state stay tied to the one transfer.
        holder.setIsRecyclable(false)

        when (model) {
            is Action.DateAction -> bindDateHeader(model, holder as DateViewHolder)
            is Action.Transfer -> bindTransfer(model, holder as TransferViewHolder)
        }
    }

    private fun bindDateHeader(model: Action.DateAction, holder: DateViewHolder) {
        holder.dateView.text = formatDate(model.date)
    }

    /**
     * One-off transfers return just the one-off label. Other frequencies give "<frequency text> /
     * <count text>". A remainingTransferCount of 3 gives "3 <remaining text>", and a missing count
     * gives the open-ended schedule label instead.
     */
    private fun frequencyLabel(transfer: Action.Transfer): String {
        if (transfer.frequency == Frequency.ONE_OFF) {
            return context.getString(ResourceIds.frequencyOneOff)
        }
        val frequencyRes = when (transfer.frequency) {
            Frequency.ONE_OFF -> ResourceIds.frequencyOneOff
            Frequency.DAILY -> ResourceIds.frequencyDaily
            Frequency.WEEKLY -> ResourceIds.frequencyWeekly
            Frequency.FORTNIGHTLY -> ResourceIds.frequencyFortnightly
            Frequency.MONTHLY -> ResourceIds.frequencyMonthly
            Frequency.QUARTERLY -> ResourceIds.frequencyQuarterly
            Frequency.HALF_YEARLY -> ResourceIds.frequencyHalfYearly
            Frequency.YEARLY -> ResourceIds.frequencyYearly
        }
        val timeFrequency = context.getString(frequencyRes)
        val transferCount = transfer.remainingTransferCount?.let { "$it ${context.getString(ResourceIds.remainingTransfers)}" }
            ?: context.getString(ResourceIds.openEndedSchedule)
        return "$timeFrequency / $transferCount"
    }
}
