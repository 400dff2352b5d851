/*
 * Shows the user's accounts as a vertical list and passes list and button events to an optional
 * presenter. The constructors inflate the layout, and setup then builds the adapter with one
 * callback per card action. It also picks the spacing, padding, pull-to-refresh and drag behaviour
 * from FeatureToggles' smallLayout flag. The presenter pushes new state back through showAccounts,
 * showLoading and the other AccountsScreenView methods. Companion helpers pass the view explicitly
 * and drop any list item that is not of the type their presenter call expects.
 */
package com.valnonix.mobilebankingkit.ui.accounts.accounts

import io.reactivex.subjects.BehaviorSubject
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.valnonix.mobilebankingkit.ui.payid.creation.PayIdCheckActivity
import com.valnonix.mobilebankingkit.ui.payid.onboarding.PayIdOnboardingActivity
import app.data.FeatureToggles
import app.ui.binding.RecyclerScreenBinding
import app.ui.widgets.ListSpacingDecoration
import app.auth.ErrorResponse
import app.account.actions.QuickPayIdTarget
import app.util.ViewInsets

class ActiveAccountsListView : ConstraintLayout, AccountsScreenView {

    private val binding: RecyclerScreenBinding
    private lateinit var accountsAdapter: AccountsAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var touchHelper: ItemTouchHelper

    /**
     * BehaviorSubjects give each new subscriber the latest value. Both subjects are handed to the
     * adapter, and removeSubject receives (null, true) whenever the list is reset or shown again.
     */
    private val loadingSubject = BehaviorSubject.create<Boolean>()
    private val removeSubject = BehaviorSubject.create<Pair<AccountItem?, Boolean>>()
    /**
     * Main-looper handler used only to post and cancel hideTapHintAction.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Hides the tap-and-hold hint a while after the list has been shown.
    private val hideTapHintAction = Runnable { hideTapHintIfVisible() }

    /**
     * Every forward to the presenter goes through ?., so events are silently dropped until a
     * presenter is set.
     */
    var presenter: AccountListListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflater = LayoutInflater.from(context)
        // Inflated with attachToParent false; setup then attaches the root with addView. binding
        // has to be assigned before setup runs because setup uses it.
        binding = RecyclerScreenBinding.inflate(inflater, this, false)
        setup(context, attrs, null)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val inflater = LayoutInflater.from(context)
        binding = RecyclerScreenBinding.inflate(inflater, this, false)
        setup(context, attrs, defStyleAttr)
    }

    /**
     * defStyleAttr is passed in but not read here; null means the two-argument constructor was
     * used.
     */
    private fun setup(context: Context, attrs: AttributeSet?, defStyleAttr: Int?) {
        addView(binding.root)
        val reorderListener = object : AccountsAdapter.ReorderListener {
            override fun onReorder(accounts: List<AccountsAdapter.ListItem>) {
                presenter?.onOrderChanged(accounts)
            }
        }
        val onClickListener =
            object : AccountsAdapter.AccountViewHolder.OnCardClickListener {
                override fun onClick(
                    view: View,
                    model: AccountsAdapter.ListItem
                ) {
                    if (model is AccountItem) {
                        presenter?.onPayClicked(model.account, view)
                    }
                }
            }
        // Each lambda runs inside setup, where this is this view. Each one hands the tapped item
        // to a companion helper.
        accountsAdapter = AccountsAdapter(
            reorderListener,
            onClickListener,
            { onAccountSelected(this, it) },
            { onAccountAction(this, it) },
            { onAccountDetails(this, it) },
            { onAccountHide(this, it) },
            { onAccountPin(this, it) },
            { onAccountRemove(this, it) },
            { onReorderAccountClick(this, it) },
            { onReorderAccountRemove(this, it) },
            loadingSubject,
            removeSubject
        )
        // The touch helper is only attached here in the regular layout. In the small layout drag
        // stays off until setReorderMode(true).
        touchHelper = ItemTouchHelper(AccountItemTouchCallback(accountsAdapter))
        val metrics = resources.displayMetrics
        val itemDecoration = when {
            FeatureToggles.getInstance().smallLayout -> {
                // Sizes are dp times screen density, truncated to pixels. For example, at density
                // 2.0 this top padding is 30 px, and the spacing values 20 and 11 become 40 px and
                // 22 px.
                val top = (metrics.density * 15).toInt()
                binding.refreshLayout.setPadding(0, top, 0, 0)
                ListSpacingDecoration((20 * metrics.density).toInt(), 0)
            }
            else -> {
                touchHelper.attachToRecyclerView(binding.recyclerList)
                val spacing = (11 * metrics.density).toInt()
                ListSpacingDecoration(spacing)
            }
        }
        binding.recyclerList.run {
            ViewInsets.setBottomInsetPadding(this)
            // Inside run, the bare layoutManager is the RecyclerView's. The qualified name stores
            // the same manager in this view's field.
            this@ActiveAccountsListView.layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.VERTICAL, false
            ).also {
                this.layoutManager = it
            }
            addItemDecoration(itemDecoration)
            adapter = accountsAdapter
        }
        binding.titleView.setOnClickListener { onAddClick(this, it) }
        binding.emptyImage.setOnClickListener { onEditClick(this, it) }
        // Pull-to-refresh only exists in the small layout. The regular layout instead gets side
        // padding of 20 dp on the list.
        if (FeatureToggles.getInstance().smallLayout) {
            binding.refreshLayout.isEnabled = true
            binding.refreshLayout.setOnRefreshListener { onRefresh(this) }
        } else {
            binding.refreshLayout.isEnabled = false
            val margin = (metrics.density * 20).toInt()
            binding.recyclerList.setPadding(margin, 0, margin, 0)
        }
    }

    fun showMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * ErrorResponse turns the throwable into a localized text, which is shown as a short toast.
     */
    override fun showError(throwable: Throwable) {
        showMessage(ErrorResponse.fromThrowable(throwable).getLocalizedMessage())
    }

    override fun showLoading(visible: Boolean) {
        ViewInsets.setVisible(binding.loadingOverlay, visible)
    }

    override fun showAccounts(accounts: List<AccountsAdapter.ListItem>) {
        // Posting to the main looper lets callers on any thread deliver results. The list update
        // then runs on a later main-thread pass, not right away.
        Handler(Looper.getMainLooper()).post { updateAccounts(accounts) }
    }

    private fun updateAccounts(listItems: List<AccountsAdapter.ListItem>) {
        // The adapter receives a new ArrayList, so the caller's list object is not the one
        // submitted.
        accountsAdapter.submitList(ArrayList(listItems))
    }

    fun setReorderMode(enabled: Boolean) {
        ViewInsets.setVisible(binding.subtitleView, enabled)
        accountsAdapter.setReorderMode(enabled)
        // Passing null detaches the helper, so leaving reorder mode turns drag off in both
        // layouts.
        touchHelper.attachToRecyclerView(if (enabled) binding.recyclerList else null)
        // Refresh comes back after reordering only if the small layout is active.
        binding.refreshLayout.isEnabled = !enabled && FeatureToggles.getInstance().smallLayout
    }

    /**
     * Emits the reset signal first, then redraws every row.
     */
    fun notifyAccountsChanged() {
        removeSubject.onNext(null to true)
        accountsAdapter.notifyDataSetChanged()
    }

    override fun stopRefreshing() {
        binding.refreshLayout.isRefreshing = false
    }

    override fun setPayIdVisible(visible: Boolean) {
        ViewInsets.setVisible(binding.frameContainer, visible)
    }

    override fun setTapAndHoldVisible(visible: Boolean) {
        ViewInsets.setVisible(binding.footerView, visible)
    }

    /**
     * On VISIBLE the adapter is reattached and the hint timer starts. On GONE the adapter is
     * detached and any pending hint hide is cancelled. INVISIBLE only reaches super.
     */
    override fun setVisibility(visibility: Int) {
        when (visibility) {
            VISIBLE -> {
                scheduleTapHintHide()
                binding.recyclerList.adapter = accountsAdapter
                removeSubject.onNext(null to true)
            }
            GONE -> {
                // With no adapter, the list's rows are released while the view is gone.
                binding.recyclerList.adapter = null
                removeSubject.onNext(null to true)
                handler.removeCallbacks(hideTapHintAction)
            }
        }
        super.setVisibility(visibility)
    }

    override fun scheduleTapHintHide() {
        // The hint hides 3000 ms later through hideTapHintAction.
        handler.postDelayed(hideTapHintAction, 3000L)
    }

    private fun hideTapHintIfVisible() {
        // Checked when the delayed action runs, so a view hidden during the delay keeps its footer
        // state.
        if (visibility == VISIBLE) {
            setTapAndHoldVisible(false)
        }
    }

    override fun startPayIdCheck() {
        // Both launches use this view's context, so whatever screen hosts the view starts the
        // activity.
        context.startActivity(Intent(context, PayIdCheckActivity::class.java))
    }

    override fun startPayIdOnboarding() {
        context.startActivity(Intent(context, PayIdOnboardingActivity::class.java))
    }

    override fun refreshAccounts() {
        // Only asks the adapter to schedule card animations. No data is reloaded here.
        accountsAdapter.scheduleCardAnimations()
    }

    companion object {
        /**
         * The companion helpers are static and reach the presenter only through the view passed
         * in.
         */
        private fun onAccountSelected(
            view: ActiveAccountsListView,
            listItem: AccountsAdapter.ListItem
        ) {
            if (listItem is AccountItem) {
                view.presenter?.onAccountSelected(listItem.account)
            }
        }

        /**
         * Wired to titleView and forwards to onPayIdClicked.
         */
        private fun onAddClick(view: ActiveAccountsListView, addView: View) {
            view.presenter?.onPayIdClicked()
        }

        /**
         * Wired to emptyImage; the tap asks the presenter to load the accounts again.
         */
        private fun onEditClick(view: ActiveAccountsListView, editView: View) {
            view.presenter?.loadAccounts()
        }

        private fun onRefresh(view: ActiveAccountsListView) {
            view.presenter?.onRefresh()
        }

        private fun onAccountAction(
            view: ActiveAccountsListView,
            listItem: AccountsAdapter.ListItem
        ) {
            if (listItem is AccountItem) {
                view.presenter?.onAccountClicked(listItem.account)
            }
        }

        private fun onAccountDetails(
            view: ActiveAccountsListView,
            listItem: AccountsAdapter.ListItem
        ) {
            if (listItem is AccountItem) {
                view.presenter?.onTransferClicked(listItem.account)
            }
        }

        /**
         * Forwards the account to presenter.onRegistrationCheck.
         */
        private fun onAccountHide(view: ActiveAccountsListView, listItem: AccountsAdapter.ListItem) {
            if (listItem is AccountItem) {
                view.presenter?.onRegistrationCheck(listItem.account)
            }
        }

        /**
         * Forwards the account to presenter.onDetailsClicked.
         */
        private fun onAccountPin(view: ActiveAccountsListView, listItem: AccountsAdapter.ListItem) {
            if (listItem is AccountItem) {
                view.presenter?.onDetailsClicked(listItem.account)
            }
        }

        /**
         * Forwards the account to presenter.onAccountOpened.
         */
        private fun onAccountRemove(
            view: ActiveAccountsListView,
            listItem: AccountsAdapter.ListItem
        ) {
            if (listItem is AccountItem) {
                view.presenter?.onAccountOpened(listItem.account)
            }
        }

        /**
         * Reacts only to QuickPayIdTarget items. Account items reaching this callback are ignored.
         */
        private fun onReorderAccountClick(
            view: ActiveAccountsListView, listItem: AccountsAdapter.ListItem
        ) {
            if (listItem is QuickPayIdTarget) {
                view.presenter?.onPayIdClicked()
            }
        }

        private fun onReorderAccountRemove(
            view: ActiveAccountsListView, listItem: AccountsAdapter.ListItem
        ) {
            // A QuickPayIdTarget item here triggers presenter.onRetry.
            if (listItem is QuickPayIdTarget) {
                view.presenter?.onRetry()
            }
        }
    }
}
