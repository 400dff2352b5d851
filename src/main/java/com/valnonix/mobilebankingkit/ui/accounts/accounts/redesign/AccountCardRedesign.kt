/*
 * Account card view with a slide-out menu of up to three action rows, animated by a MotionLayout
 * whose progress runs from 0 (closed) to 1 (open). bind stores the account item, the click
 * listeners and a shared BehaviorSubject, then passes the account to AccountOptionsPresenter,
 * which holds this view as its AccountCardView2. The AccountCardView2 overrides fill in or hide
 * each row and record the ActionType it dispatches. dispatchTouchEvent handles the release of each
 * gesture itself. A short tap is hit-tested against the rows and the card. Any longer gesture
 * snaps the menu open or closed. bind must run before a tap is handled, because the handlers
 * dereference model with !!.
 */
package com.valnonix.mobilebankingkit.ui.accounts.accounts.redesign

import io.reactivex.subjects.BehaviorSubject
import app.account.actions.AccountCardView2
import app.account.actions.AccountOption
import app.account.actions.AccountOptionsPresenter
import app.account.actions.ActionType
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.binding.AccountOverviewBinding5
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.service.AccountService
import com.valnonix.mobilebankingkit.ui.accounts.accounts.AccountItem
import com.valnonix.mobilebankingkit.ui.accounts.accounts.AccountsAdapter
import config.ConfigProvider
import kotlin.math.abs
import app.util.ViewInsets.setVisible

class AccountCardRedesign @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AccountCardView2 {

    /**
     * Inflated with attachToParent false, then added as the only child in init.
     */
    val viewBinding = AccountOverviewBinding5.inflate(LayoutInflater.from(context), this, false)

    private var presenter = AccountOptionsPresenter(this)

    private var onAccountClickListener: ((AccountsAdapter.ListItem) -> Unit)? = null
    private var onShareClickListener: ((AccountsAdapter.ListItem) -> Unit)? = null
    private var onPayClickListener: AccountsAdapter.AccountViewHolder.OnCardClickListener? = null
    private var onAlertsClickListener: ((AccountsAdapter.ListItem) -> Unit)? = null
    private var onScheduledClickListener: ((AccountsAdapter.ListItem) -> Unit)? = null
    private var onInfoClickListener: ((AccountsAdapter.ListItem) -> Unit)? = null
    private var onMyPayIDClickListener: ((AccountsAdapter.ListItem) -> Unit)? = null
    /**
     * Receives (item, true) every time this card's menu finishes opening.
     */
    private var swipeBehaviorSubject: BehaviorSubject<Pair<AccountItem?, Boolean>>? = null

    /**
     * Press position recorded on ACTION_DOWN. It is compared with the release position to tell a
     * tap from a drag.
     */
    private var downX: Float = 0f
    private var downY: Float = 0f

    private var firstOption: ActionType? = null
    private var secondOption: ActionType? = null
    private var thirdOption: ActionType? = null
    private var model: AccountItem? = null

    private var menuEnabled = true
    /**
     * 5dp in pixels. For example, at density 2.0 a finger may move up to 10px on each axis and
     * still count as a tap.
     */
    private val touchSlop: Float = 5 * resources.displayMetrics.density

    private fun isTouchInside(v: View, event: MotionEvent): Boolean {
        // Uses strict comparisons, so a touch exactly on an edge of the view counts as outside it.
        return event.x > v.left
                && event.x < v.right
                && event.y > v.top
                && event.y < v.bottom
    }

    private fun dispatchSettledTouch(event: MotionEvent): Boolean {
        // Taps are acted on only when the menu is at rest, fully closed or fully open. A tap
        // during an animation returns false and does nothing.
        if (viewBinding.motionLayout.progress == 0f || viewBinding.motionLayout.progress == 1f) {
            handleMenuTouch(event)
            return true
        }

        return false
    }

    private fun settleMenu(progress: Float, movedRight: Boolean) {
        // When movedRight is true (release left of the press point), progress of 0.05 or more
        // opens the menu. Otherwise it opens only from 0.95. For example, releasing at progress
        // 0.3 opens the menu after a leftward move and closes it after a rightward one.
        val shouldOpen = if (movedRight) progress >= 0.05f else progress >= 0.95f
        if (shouldOpen) {
            viewBinding.motionLayout.transitionToEnd()
        } else {
            viewBinding.motionLayout.transitionToStart()
        }
    }

    private fun isWithinTouchSlop(downX: Float, upX: Float, downY: Float, upY: Float): Boolean {
        return abs(downX - upX) <= touchSlop && abs(downY - upY) <= touchSlop
    }

    private fun handleMenuTouch(event: MotionEvent) {
        if (!menuEnabled) return
        // When the menu is open, the rows are tested in order top, middle, bottom, then the card,
        // and the first hit wins. When it is closed, only the card responds.
        if (viewBinding.motionLayout.progress == 1f) {
            when {
                isTouchInside(viewBinding.topRowRoot, event) -> performMenuAction(firstOption)
                isTouchInside(viewBinding.midRow, event) -> performMenuAction(secondOption)
                isTouchInside(viewBinding.bottomRow, event) -> performMenuAction(thirdOption)
                isTouchInside(viewBinding.topCard, event) -> onAccountClickListener?.invoke(model!!)
            }
        } else {
            if (isTouchInside(viewBinding.topCard, event)) {
                onAccountClickListener?.invoke(model!!)
            }
        }
    }

    private fun performMenuAction(action: ActionType?) {
        when (action) {
            ActionType.SHARE -> onShareClickListener?.invoke(model!!)
            // PAY is the only action that also closes the menu. It uses a null-safe check, so with
            // no model bound it does nothing.
            ActionType.PAY -> {
                model?.also {
                    onPayClickListener?.onClick(this, it)
                    viewBinding.motionLayout.transitionToStart()
                }
            }
            ActionType.ALERT -> onAlertsClickListener?.invoke(model!!)
            ActionType.SCHEDULED-> onScheduledClickListener?.invoke(model!!)
            ActionType.INFO -> onInfoClickListener?.invoke(model!!)
            ActionType.MY_PAYID -> onMyPayIDClickListener?.invoke(model!!)
            else -> Unit
        }
    }

    init {
        addView(viewBinding.root)
        viewBinding.motionLayout.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int
            ) = Unit

            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float
            ) = Unit

            // Keeps the item's isSelected flag in step with the menu being fully open, so the flag
            // follows whichever end the transition reached. Only openings are published to the
            // subject.
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                model?.isSelected = viewBinding.motionLayout.progress == 1f
                model?.also { if (it.isSelected) swipeBehaviorSubject?.onNext(Pair(it, true)) }
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) = Unit
        })
    }

    override fun showOptions() {
        // Hides the middle row and clears its action, so a tap in that area no longer triggers
        // anything.
        setVisible(viewBinding.midRow, false)
        secondOption = null
    }

    override fun hideOptions() {
        // Hides the top row and clears its action.
        setVisible(viewBinding.topRowRoot, false)
        firstOption = null
    }

    override fun refresh() {
        // Hides the bottom row and clears its action.
        setVisible(viewBinding.bottomRow, false)
        thirdOption = null
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // A disabled menu consumes every event without passing it to children, so the card ignores
        // both swipes and taps.
        if (!menuEnabled) return true

        return when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event!!.x
                downY = event.y
                // The press is passed down so the MotionLayout can begin tracking a swipe.
                super.dispatchTouchEvent(event)
            }
            // Release and cancel are never forwarded to super. The method returns true unless a
            // tap arrives while the menu is animating.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val upX = event!!.x
                val upY = event.y

                // A released tap that moves no more than touchSlop on both axes is handled as a
                // click. A cancelled gesture or anything longer settles the menu instead.
                if (event.action == MotionEvent.ACTION_UP && isWithinTouchSlop(downX, upX, downY, upY)) {
                    return dispatchSettledTouch(event)
                } else {
                    settleMenu(viewBinding.motionLayout.progress, downX > upX)
                }
                true
            }
            else -> {
                // Move and other events go to the children, which lets the MotionLayout follow the
                // finger.
                super.dispatchTouchEvent(event)
            }
        }
    }

    fun collapseMenu() {
        // Animates to closed, unlike resetMenuProgress, which jumps there.
        viewBinding.motionLayout.transitionToStart()
    }

    fun expandMenu() {
        viewBinding.motionLayout.transitionToEnd()
    }

    /**
     * Does not reset the menu progress or clear the stored row actions, so a reused view keeps
     * them until the caller or the presenter changes them.
     */
    fun bind(
        model: AccountItem,
        accountService: AccountService,
        configProvider: ConfigProvider,
        onAccountClickListener: (AccountsAdapter.ListItem) -> Unit,
        onShareClickListener: (AccountsAdapter.ListItem) -> Unit,
        onPayClickListener: AccountsAdapter.AccountViewHolder.OnCardClickListener,
        onAlertsClickListener: (AccountsAdapter.ListItem) -> Unit,
        onScheduledClickListener: (AccountsAdapter.ListItem) -> Unit,
        onInfoClickListener: (AccountsAdapter.ListItem) -> Unit,
        onMyPayIDClickListener: (AccountsAdapter.ListItem) -> Unit,
        swipeBehaviorSubject: BehaviorSubject<Pair<AccountItem?, Boolean>>
    ) {
        this.model = model
        this.onAccountClickListener = onAccountClickListener
        this.onShareClickListener = onShareClickListener
        this.onPayClickListener = onPayClickListener
        this.onAlertsClickListener = onAlertsClickListener
        this.onScheduledClickListener = onScheduledClickListener
        this.onInfoClickListener = onInfoClickListener
        this.onMyPayIDClickListener = onMyPayIDClickListener
        this.swipeBehaviorSubject = swipeBehaviorSubject

        presenter.bind(model.account, configProvider, accountService)
    }

    fun resetMenuProgress() {
        // Sets progress directly to closed, without the animation that collapseMenu uses.
        viewBinding.motionLayout.setProgress(0f)
    }

    // CARD VIEW

    override fun setAccountCardActionBackgroundColor(colorId: Int) {
        viewBinding.topCard2.setCardBackgroundColor(ContextCompat.getColor(context, colorId))
    }

    override fun setAccountDieCutIcon(iconId: Int) {
        // The die-cut icon and the gripper icon are mutually exclusive, so each setter hides the
        // other image.
        viewBinding.topImage.setImageResource(iconId)
        viewBinding.topImage.visibility = View.VISIBLE
        viewBinding.topImageBig.visibility = View.GONE
    }

    override fun setAccountGripperIcon(iconId: Int) {
        viewBinding.topImageBig.setImageResource(iconId)
        viewBinding.topImageBig.visibility = View.VISIBLE
        viewBinding.topImage.visibility = View.GONE
    }

    // MENU VIEW
    override fun setFirstOption(menuOption: AccountOption) {
        viewBinding.topRowIcon.setImageResource(menuOption.iconRes)
        viewBinding.topRowText.text = context.getString(menuOption.titleRes)
        viewBinding.topRowText.setTextColor(ContextCompat.getColor(context, menuOption.textColorRes))
        setVisible(viewBinding.topRowRoot, true)
        // Storing the action type is what makes a tap on the top row dispatch it in
        // performMenuAction.
        firstOption = menuOption.actionType
    }

    fun setMenu(enabled: Boolean) {
        // When false, dispatchTouchEvent and handleMenuTouch both return early.
        menuEnabled = enabled
    }

    override fun setSecondOption(menuOption: AccountOption) {
        viewBinding.midIcon.setImageResource(menuOption.iconRes)
        viewBinding.midText.text = context.getString(menuOption.titleRes)
        viewBinding.midText.setTextColor(ContextCompat.getColor(context, menuOption.textColorRes))
        setVisible(viewBinding.midRow, true)
        secondOption = menuOption.actionType
    }

    override fun setThirdOption(menuOption: AccountOption) {
        viewBinding.bottomIcon.setImageResource(menuOption.iconRes)
        viewBinding.bottomText.text = context.getString(menuOption.titleRes)
        viewBinding.bottomText.setTextColor(ContextCompat.getColor(context, menuOption.textColorRes))
        setVisible(viewBinding.bottomRow, true)
        thirdOption = menuOption.actionType
    }

    override fun showAccountDetails(account: AccountBasicData, configProvider: ConfigProvider) {
        // The account fields are rendered by the overview child view.
        viewBinding.overview.bindAccount(account, configProvider)
    }

    fun completeMenuTransition() {
        // Jumps straight to fully open without animating.
        viewBinding.motionLayout.setProgress(1f)
    }
}
