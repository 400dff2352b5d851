/*
 * A swipeable account card built on a MotionLayout, filled from an AccountItem by bind and driven
 * by its own touch handling. bind stores the model, the click listeners and the swipe subject,
 * then sets the background colours, the balance labels, the action visibility and a transfer count
 * subscription. dispatchTouchEvent decides whether a touch is a tap or a swipe. Taps made while
 * the motion rests at its start or end are sent to the badge or to one of four action texts.
 * Swipes are settled to the start or end by how far the motion has run. When a transition
 * completes on the selected state, the model is marked selected and emitted to the swipe subject.
 */
package com.valnonix.mobilebankingkit.ui.accounts.accounts

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.service.AccountService
import com.valnonix.mobilebankingkit.service.PelsaRioService
import app.data.FeatureToggles
import app.resources.AccountType
import core.IntegerIds
import app.resources.ResourceIds
import app.resources.ViewIds2
import app.ui.binding.MotionNotificationBinding
import kotlin.math.abs
import app.util.formatCurrencySpanned
import app.util.setVisible

class AccountBottom @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: MotionNotificationBinding
            
    init {
        // The inflated root is not attached by inflate (false), so addView is what makes it the
        // single child of this ConstraintLayout.
        binding = MotionNotificationBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)


        binding.motionLayout.setTransitionListener(object: MotionLayout.TransitionListener  {
            override fun onTransitionChange(layout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
            }

            override fun onTransitionTrigger(layout: MotionLayout?, id: Int, forward: Boolean, progress: Float) {
            }

            override fun onTransitionStarted(layout: MotionLayout?, startId: Int, endId: Int) {
            }

            // isSelected is recomputed on every completion, so settling back to start clears it.
            // Only a completion on selectedState emits Pair(model, true), and nothing happens
            // while model is still null before bind.
            override fun onTransitionCompleted(layout: MotionLayout?, currentId: Int) {
                model?.isSelected = currentId == ViewIds2.selectedState
                if (model?.isSelected == true) {
                    this@AccountBottom.swipeBehaviorSubject?.onNext(Pair(model!!, true))
                }
            }

        })


    }

    /**
     * Touch slop of 5dp in pixels; for example, with density 2.0 it is 10px.
     */
    private val slopPx = 5 * resources.displayMetrics.density

    private var downX = 0f
    private var downY = 0f
    /**
     * Compares the event coordinates with the view's bounds, which are measured in its parent's
     * coordinates; the comparisons are strict, so a point exactly on an edge counts as outside.
     */
    private fun isTouchInside(view: View, event: MotionEvent): Boolean {
        return event.x > view.left && event.x < view.right &&
                event.y > view.top && event.y < view.bottom
    }


    /**
     * Scales each RGB channel by dimAmount and keeps alpha unchanged; for example, red 200 at 0.5
     * gives 100. Values above 1 brighten the colour, and minOf caps each channel at 255.
     */
    private fun dimColor(color: Int, dimAmount: Float): Int {
        val alpha = Color.alpha(color)
        val red = Math.round(Color.red(color) * dimAmount)
        val green = Math.round(Color.green(color) * dimAmount)
        val blue = Math.round(Color.blue(color) * dimAmount)
        return Color.argb(alpha, minOf(red, 255), minOf(green, 255), minOf(blue, 255))
    }

    /**
     * Stays null until bind. Before then the listeners are also null, so taps on the action texts
     * do nothing.
     */
    private var model: AccountItem? = null
    /**
     * Holds the transfer count subscription so the next bind can dispose it before subscribing for
     * a new account.
     */
    private var countDisposable: Disposable? = null
    private var swipeBehaviorSubject: BehaviorSubject<Pair<AccountItem?, Boolean>>? = null
    private var onPayClickListener: AccountsAdapter.AccountViewHolder.OnCardClickListener? = null
    private var onScheduledClickListener: Function1<in AccountsAdapter.ListItem, Unit>? = null
    private var onAlertsClickListener: Function1<in AccountsAdapter.ListItem, Unit>? = null
    private var onInfoClickListener: Function1<in AccountsAdapter.ListItem, Unit>? = null

    /**
     * Handle the end of a tap (ACTION_UP or ACTION_CANCEL) - check if we have to perform some action or not
     */
    private fun handleTouchUp(event: MotionEvent): Boolean {

        // Exact float comparison: a tap only acts when the motion is fully at rest. Mid-transition
        // it returns false, the up event is consumed by nobody and the motion is left where it is.
        if (binding.motionLayout.progress == 0f || binding.motionLayout.progress == 1f) {
            // The user is either tapping at the beginning of the motion or at the
            // end
            handleTapAction(event)
            return true
        }
        return false
    }

    /**
     * If the user swipes long enough, complete the motion; otherwise cancel
     */
    private fun settleMotion(progress: Float, movingRight: Boolean) {
        // The thresholds favour the swipe direction. At progress 0.5, a rightward release goes to
        // the end and a leftward one goes back to the start. Moving right, 0.05 is enough to
        // expand; moving left, anything under 0.95 collapses.
        if (movingRight) {
            if (progress >= 0.05f) binding.motionLayout.transitionToEnd()
            else binding.motionLayout.transitionToStart()
        } else {
            if (progress >= 0.95f) binding.motionLayout.transitionToEnd()
            else binding.motionLayout.transitionToStart()
        }
    }


    /**
     * A gesture is a tap if the user's finger moved no more than 5dp
     */
    private fun isWithinSlop(startX: Float, endX: Float, startY: Float, endY: Float): Boolean =
        abs(startX - endX) <= slopPx && abs(startY - endY) <= slopPx

    /**
     * Performs the action of the view under the touch point, or expands the motion
     * when it is at the beginning and the balances were tapped
     */
    private fun handleTapAction(event: MotionEvent) {

        // At the end state the four texts are checked in order and the first hit wins; a touch
        // outside all of them does nothing. At the start state only the badge reacts.
        if (binding.motionLayout.progress == 1f) {
            // The motion is at the end
            when {
                isTouchInside(binding.titleText, event) -> dispatchActionClick(binding.titleText)
                isTouchInside(binding.timeText, event) -> dispatchActionClick(binding.timeText)
                isTouchInside(binding.dateText, event) -> dispatchActionClick(binding.dateText)
                isTouchInside(binding.statusText, event) -> dispatchActionClick(binding.statusText)
            }

        } else {
            // The motion is at the beginning
            if (isTouchInside(binding.badgeLayout, event)) expandMotion()
        }
    }

    /**
     * Only the pay action collapses the card afterwards; the other three pass the model to their
     * listener as a ListItem and leave the motion expanded.
     */
    private fun dispatchActionClick(view: View) {
        when(view) {
            binding.titleText -> {
                model?.run {
                    onPayClickListener?.onClick(this@AccountBottom, this)
                    collapseMotion()
                }
            }
            binding.timeText -> {
                onScheduledClickListener?.invoke(model as AccountsAdapter.ListItem)
            }
            binding.dateText -> {
                onAlertsClickListener?.invoke(model as AccountsAdapter.ListItem)
            }
            binding.statusText -> {
                onInfoClickListener?.invoke(model as AccountsAdapter.ListItem)
            }
        }
    }

    /**
     * ACTION_DOWN falls through to super so the MotionLayout can track the drag. ACTION_UP and
     * ACTION_CANCEL return early and never reach super, so settling is done here instead.
     * Direction uses x only. For example, with slopPx 5, a down at x 100 and an up at x 103 with
     * the same y count as a tap.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val upX = event.x
                val upY = event.y
                val movingRight = downX < upX
                if (isWithinSlop(downX, upX, downY, upY))
                    return handleTouchUp(event)

                settleMotion(binding.motionLayout.progress, movingRight)
                return true
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * A missing account type falls back to the default type code from resources. Its colour
     * resource is dimmed by dimAlpha for the badge and by cardAlpha for the content, both read
     * from the FeatureToggles singleton.
     */
    private fun setBackgroundStyle(accountBasicData: AccountBasicData) = with(binding) {
        val accountType = accountBasicData.accountType
            ?: AccountType.fromCode(this@AccountBottom.context.resources.getInteger(IntegerIds.defaultAccountType))

        val baseColor = ContextCompat.getColor(this@AccountBottom.context, accountType.nameResId)

        badgeLayout.setBackgroundColor(
            dimColor(baseColor, FeatureToggles.getInstance().dimAlpha)
        )

        contentLayout.setBackgroundColor(
            dimColor(baseColor, FeatureToggles.getInstance().cardAlpha)
        )
    }

    /**
     * Null balances become empty text. strId is the account type code, or the default code when
     * the type is null; it is checked against the passed configProvider, not the singleton.
     */
    private fun bindBalances(accountBasicData: AccountBasicData, configProvider: FeatureToggles) = with(binding) {

        val currentBalance = accountBasicData.currentBalance?.run {
            formatCurrencySpanned()
        } ?: ""
        val availableBalance = accountBasicData.availableBalance?.run {
            formatCurrencySpanned()
        } ?: ""
        val strId = accountBasicData.accountType?.code ?: this@AccountBottom.context.resources.getInteger(IntegerIds.defaultAccountType)



        // For listed types, the footer pair shows the available label and available balance, and
        // the amount pair shows the balance label and current balance. Otherwise the two pairs are
        // reversed.
        if (strId in configProvider.idList ) {
            // swap labels and amounts for the listed account types

            binding.footerText.text = context.getString(ResourceIds.availableBalanceLabel)
            binding.amountText.text = context.getString(ResourceIds.balanceLabel)

            binding.subtitleText.text = availableBalance
            binding.balanceText.text = currentBalance
        } else {
            binding.footerText.text = context.getString(ResourceIds.balanceLabel)
            binding.amountText.text = context.getString(ResourceIds.availableBalanceLabel)

            binding.subtitleText.text = currentBalance
            binding.balanceText.text = availableBalance
        }

        // hide the bottom label and amount for the listed account types
        val shouldShow = strId !in configProvider.priorityIds
        binding.amountText.setVisible(shouldShow)
        binding.balanceText.setVisible(shouldShow)


    }

    private fun updateAlertsVisibility() = with(binding) {
        when {
            // Reads the singleton toggles, so the configProvider given to bind does not affect the
            // alerts action.
            FeatureToggles.getInstance().isAlertsEnabled -> dateText.setVisible(true)
            else -> dateText.setVisible(false)
        }
    }

    private fun updatePayVisibility(model: AccountItem, accountService: AccountService) = with(binding) {
        when {
            // The pay action is shown only for accounts the service reports as selectable.
            !accountService.isSelectableAccount(model.account) -> titleText.setVisible(false)
            else -> titleText.setVisible(true)
        }
    }

    private fun bindPelsaRio(model: AccountItem, pelsaRioService: PelsaRioService): Unit = with(binding) {
        // Both views are hidden first, so a reused card does not keep the previous account's count
        // while the new count is pending.
        timeText.setVisible(false)
        notificationBubble.setVisible(false)

        countDisposable?.dispose()
        // A null account number is queried as an empty string.
        countDisposable = pelsaRioService.countTransfersForAccount(model.account.accountNumber ?: "")
            .subscribe(ScheduledCountConsumer<Int>(binding), ErrorConsumer<Throwable>(Timber.Forest))
    }

    private class ErrorConsumer<T>(private val emitter: Timber.Forest) : Consumer<T> {
        override fun accept(t: T) {
            // Errors are logged through Timber; the error is cast from the generic T.
            emitter.e(t as Throwable)
        }
    }

    private class ScheduledCountConsumer<T>(private val binding: MotionNotificationBinding) : Consumer<T> {
        override fun accept(t: T) {
            val count = t as Int
            // A count of zero or less leaves the views hidden, as bindPelsaRio set them.
            if (count > 0) {
                binding.timeText.setVisible(true)
                binding.notificationBubble.setVisible(true)

                binding.notificationBubble.setTotalNoticications(count)
            }

        }

    }

    fun resetToStart() {
        // Jumps without animation, unlike collapseMotion and expandMotion, which animate through
        // transitionToStart and transitionToEnd.
        binding.motionLayout.progress = 0.0f
    }

    fun resetToEnd() {
        binding.motionLayout.progress = 1.0f
    }

    fun collapseMotion() {
        binding.motionLayout.transitionToStart()
    }

    fun expandMotion() {
        binding.motionLayout.transitionToEnd()
    }

    fun bind(
        model: AccountItem,
        accountService: AccountService,
        pelsaRioService: PelsaRioService,
        configProvider: FeatureToggles,
        onPayClickListener: AccountsAdapter.AccountViewHolder.OnCardClickListener,
        onScheduledClickListener: Function1<in AccountsAdapter.ListItem, Unit>,
        onAlertsClickListener: Function1<in AccountsAdapter.ListItem, Unit>,
        onInfoClickListener: Function1<in AccountsAdapter.ListItem, Unit>,
        swipeBehaviorSubject: BehaviorSubject<Pair<AccountItem?, Boolean>>
    ) {
        // The model and listeners are stored before any view update, so the touch handlers and the
        // transition listener already see the new account.
        this.model = model
        this.onPayClickListener = onPayClickListener
        this.onScheduledClickListener = onScheduledClickListener
        this.onAlertsClickListener = onAlertsClickListener
        this.onInfoClickListener = onInfoClickListener
        this.swipeBehaviorSubject = swipeBehaviorSubject

        setBackgroundStyle(model.account)
        bindBalances(model.account, configProvider)

        updatePayVisibility(model, accountService)
        bindPelsaRio(model, pelsaRioService)
        updateAlertsVisibility()

    }


}
