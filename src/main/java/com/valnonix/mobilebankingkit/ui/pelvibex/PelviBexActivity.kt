/*
 * Shows one account's monthly spending, split by category, as a passive view driven by
 * PelviBexPresenter. onCreate reads the account from the intent, builds the presenter and the
 * category adapter, and routes month paging, reload, refresh and onboarding taps to presenter
 * calls. The presenter sends results back through the PelviBexContract callbacks. The activity
 * keeps the selected month and category, so each request carries the current view state back to
 * the presenter.
 */
package com.valnonix.mobilebankingkit.ui.pelvibex

import analytics.AnalyticsTracker
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.FeatureToggles
import app.ui.binding.PelviBexBinding
import app.ui.widgets.SpacingItemDecoration
import app.util.setBottomInsetPadding
import app.util.setTopBottomSystemBarPadding
import app.util.setHtmlText
import app.util.setVisible
import category.CategoryAdapter
import category.CategoryItem
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import org.threeten.bp.LocalDate
import pelvibex.PelviBexContract
import pelvibex.PelviBexPresenter
import app.overview.model.Transaction2

class PelviBexActivity : BaseActivity(), PelviBexContract {

    private lateinit var viewBinding: PelviBexBinding
    private lateinit var presenter: PelviBexPresenter
    private lateinit var accountNumber: String
    /**
     * Null until a category chip is tapped. Month paging passes it along so the filter stays
     * applied across months, but the reload button does not send it.
     */
    private var selectedCategory: String? = null

    private lateinit var adapter: CategoryAdapter
    /**
     * Starts as today's date, not the first day of a month, and keeps that value until the
     * presenter calls setSelectedMonthStart.
     */
    private var selectedMonthStart: LocalDate = LocalDate.now()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLogoutMenuEnabled(false)
        viewBinding = PelviBexBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)
        viewBinding.container.setTopBottomSystemBarPadding()
        viewBinding.body.setBottomInsetPadding()
        viewBinding.emptyState.layout.setBottomInsetPadding()
        viewBinding.summary.label.text = getString(R.string.pfm_title_account_spend_tracker, intent.getStringExtra("accountDescription"))
        // Without an account number there is nothing to load, so the screen finishes. The return
        // stops the rest of setup, which reads the lateinit accountNumber and would throw if it
        // were never set.
        val accountNumberExtra = intent.getStringExtra("accountnumber")
        if (accountNumberExtra != null) {
            accountNumber = accountNumberExtra
        } else {
            finish()
            return
        }
        // Created only once the account number is known, with this activity as its view.
        presenter = PelviBexPresenter(
            view = this,
            transactionHistoryService = ServiceLocator.getSettingsService(),
            sharedPreferenceService = ServiceLocator.createTimeProvider(),
            configProvider = FeatureToggles.getInstance(),
        )
        // Each tap logs an analytics event made of the screen name, a space and the category. It
        // then remembers the category and asks the presenter to filter the currently selected
        // month.
        adapter = CategoryAdapter { category ->
            AnalyticsTracker.instance.trackEvent(getString(R.string.ANALYTICS_SPEND_TRACKER), getString(R.string.ANALYTICS_SCREEN_SPEND_TRACKER) + " " + category, null)
            selectedCategory = category
            presenter.filterByCategory(currentMonthStart = selectedMonthStart, accountNumber = accountNumber, category = category)
        }
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.list.layoutManager = layoutManager
        val itemDecoration = SpacingItemDecoration(spacing = 5, leftSideFirst = LinearLayoutManager.HORIZONTAL)
        viewBinding.list.addItemDecoration(itemDecoration)
        viewBinding.list.adapter = adapter
        viewBinding.emptyState.subtitleTextView.setHtmlText(this, getString(R.string.pfm_onboarding_instruction))
        viewBinding.emptyState.button.setOnClickListener {
            presenter.completeOnboarding(accountNumber = accountNumber)
        }
        viewBinding.summary.icon.setOnClickListener {
            presenter.refresh()
        }
        // Starts the first load. The presenter replies through the contract callbacks below, which
        // set the month, the labels and the visibility of the body and onboarding.
        presenter.loadAccount(accountNumber = accountNumber)
        viewBinding.pelviBex.onNextMonthClickListener = {
            presenter.nextMonth(currentMonthStart = selectedMonthStart, accountNumber = accountNumber, category = selectedCategory)
        }
        viewBinding.pelviBex.onPreviousMonthClickListener = {
            presenter.previousMonth(currentMonthStart = selectedMonthStart, accountNumber = accountNumber, category = selectedCategory)
        }
        viewBinding.pelviBex.viewBinding.actionButton.setOnClickListener {
            // Retry reloads the selected month without the remembered category.
            presenter.reloadMonth(currentMonthStart = selectedMonthStart, accountNumber = accountNumber)
        }
    }

    override fun onStop() {
        // Releases the month view's resources when the screen stops, before the superclass handles
        // the stop.
        viewBinding.pelviBex.dispose()
        super.onStop()
    }

    override fun getScreenName(): String {
        // The analytics screen name depends on onboarding state. This needs the presenter, so it
        // relies on onCreate having run past the account check.
        return if (presenter.isOnboarded()) {
            getString(R.string.ANALYTICS_SCREEN_SPEND_TRACKER)
        } else {
            getString(R.string.ANALYTICS_SCREEN_SPEND_TRACKER_ONBOARDING)
        }
    }

    /**
     * The presenter reports the month it now shows. Later nextMonth, previousMonth,
     * filterByCategory and reloadMonth calls send this value back, so paging is computed from the
     * last month the presenter set.
     */
    override fun setSelectedMonthStart(selectedMonthStart: LocalDate) {
        this.selectedMonthStart = selectedMonthStart
    }

    override fun setCurrentMonthLabel(month: String) {
        viewBinding.pelviBex.currentMonthLabel = month
    }

    override fun submitCategories(list: List<CategoryItem>) {
        adapter.submitList(list)
    }

    override fun setCategoryVisible(visible: Boolean) {
        viewBinding.divider.setVisible(visible)
        viewBinding.list.setVisible(visible)
    }

    override fun setNextMonthEnabled(enabled: Boolean) {
        viewBinding.pelviBex.setNextMonthButtonEnabled(enabled)
    }

    override fun showTransactions(currentMonthlyTransactions: List<Transaction2>, previousMonthlyTransactions: List<Transaction2>, selectedDate: LocalDate) {
        viewBinding.pelviBex.showTransactions(currentMonthlyTransactions = currentMonthlyTransactions, previousMonthlyTransactions = previousMonthlyTransactions)
    }

    override fun showPagerPosition(position: Int, loadingSelectedDate: LocalDate) {
        viewBinding.pelviBex.showLoadingState(position)
    }

    override fun setViewContainerVisible(visible: Boolean) {
        viewBinding.body.setVisible(visible)
    }

    override fun showErrorState(visible: Boolean) {
        viewBinding.pelviBex.setErrorStateVisible(visible)
    }

    override fun finishScreen() {
        finish()
    }

    override fun showTotalPreviousMonthSpend(category: String) {
        // Fills the previous-month total label with the category text. setEmptyTotalLabel writes
        // the same label with the empty-amount text instead.
        val value = resources.getString(R.string.pfm_spend_tracker_header_previous_monthly_category_total, category)
        viewBinding.pelviBex.setTotalPreviousMonthSpendLabel(value)
    }

    override fun setEmptyTotalLabel() {
        val value = resources.getString(R.string.pfm_monthly_total_empty_amount_text)
        viewBinding.pelviBex.setTotalPreviousMonthSpendLabel(value)
    }

    override fun showErrorMessage() {
        AnalyticsTracker.instance.trackScreen(this, getString(R.string.ANALYTICS_SCREEN_SPEND_TRACKER))
    }

    override fun setSelectedDate(focusDate: LocalDate) {
        viewBinding.pelviBex.selectedDate = focusDate
    }

    /**
     * Shows or hides the onboarding empty state. Its button triggers completeOnboarding for this
     * account.
     */
    override fun setOnboardingVisible(visible: Boolean) {
        viewBinding.emptyState.root.setVisible(visible)
    }
}
