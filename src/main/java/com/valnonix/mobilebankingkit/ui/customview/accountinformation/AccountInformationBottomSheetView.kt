/*
 * Shows the details of one account in a bottom sheet and acts as the view for
 * AccountInformationPresenter, which is given this instance as its AccountListView. The
 * presenter's calls land in the overridden setters, which fill the rows, title, loading overlay
 * and panel image. Callers start a load with loadAccountInformation and move the sheet with
 * setState. Both constructors funnel into setup, which must run before other members are used
 * because the behavior, adapter and presenter are lateinit. A slide callback clears the rows and
 * title at offset 0, and StringResourceProvider supplies the presenter's labels from the view's
 * Resources.
 */
package com.valnonix.mobilebankingkit.ui.customview.accountinformation

import app.accountinfo2.AccountInformationAdapter
import app.accountinfo2.AccountInformationItem
import app.accountinfo2.AccountInformationPresenter
import app.accountinfo2.AccountInformationResources
import app.accountinfo2.AccountListView
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.customview.LockedBottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.data.FeatureToggles
import app.ui.binding.CoordinatorListBinding
import app.resources.ResourceIds
import app.util.setBottomInsetPadding
import app.util.setTopBottomInsetPadding
import app.util.setVisible

class AccountInformationBottomSheetView : CoordinatorLayout, AccountListView {

    /**
     * A property initializer runs after the superclass call and before either constructor body, so
     * setup can already use this binding.
     */
    private val binding: CoordinatorListBinding = CoordinatorListBinding.inflate(LayoutInflater.from(context), this, false)
    private var accountNumber: String? = null
    /**
     * These lateinit fields are set only in setup; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bottomSheetBehavior: LockedBottomSheetBehavior<View>
    private lateinit var informationAdapter: AccountInformationAdapter
    private lateinit var presenter: AccountInformationPresenter

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        setup(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        setup(context, attributeSet)
    }

    /**
     * Toggles only the empty-state image; the list and the overlay are left as they are.
     */
    override fun setPanelVisible(visible: Boolean) {
        binding.emptyImage.setVisible(visible)
    }

    /**
     * Stores the number and hands it to the presenter, which was built with this view to report
     * results back to.
     */
    fun loadAccountInformation(accountNumber: String) {
        this.accountNumber = accountNumber
        presenter.loadAccountInformation(accountNumber)
    }

    val isExpanded: Boolean
        get() = bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED

    override fun setAccountInformationList(accountInformationList: List<AccountInformationItem>) {
        // The presenter supplies the rows here; the slide callback passes an empty list to the
        // same adapter method.
        informationAdapter.submitList(accountInformationList)
    }

    override fun setBottomSheetTitle(accountName: String) {
        // Formats the title resource with the account name as its argument; the slide callback
        // later resets the title to an empty string.
        binding.includedBinding.toolbar.title = context.getString(ResourceIds.accountInformationTitle, accountName)
    }

    override fun setLoadingOverlayVisible(visible: Boolean) {
        binding.loadingOverlay.setVisible(visible)
    }

    /**
     * Passes any BottomSheetBehavior state constant straight to the behavior, e.g. STATE_EXPANDED
     * opens the sheet and STATE_HIDDEN closes it.
     */
    fun setState(state: Int) {
        bottomSheetBehavior.state = state
    }

    private fun setup(context: Context, attributeSet: AttributeSet?) {
        addView(binding.root)
        binding.bottomLayout.setTopBottomInsetPadding()
        binding.listView.setBottomInsetPadding()

        // Built here because it needs this view, the Resources-backed label provider, the feature
        // toggle instance and a newly created session manager.
        presenter = AccountInformationPresenter(this, FeatureToggles.getInstance(), ServiceLocator.createSessionManager(), StringResourceProvider(resources))
        informationAdapter = AccountInformationAdapter()

        with(binding.listView) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, /* reverseLayout = */ false)
            adapter = informationAdapter
        }

        bottomSheetBehavior = LockedBottomSheetBehavior.findBehavior<View>(binding.bottomLayout)
        // Starts hidden; setState depends on the behavior assigned just above.
        setState(BottomSheetBehavior.STATE_HIDDEN)

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The behavior reports offsets from -1 (hidden) through 0 (collapsed) to 1
                // (expanded); the exact float match only fires on a callback whose offset is
                // exactly 0, such as one at the collapsed position.
                if (slideOffset == 0f) {
                    // clear the list and the title once the slide offset reaches 0
                    informationAdapter.submitList(listOf())
                    binding.includedBinding.toolbar.title = ""
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }
        })

        // The toolbar's navigation icon closes the sheet by hiding it and leaves the loading
        // overlay alone.
        binding.includedBinding.toolbar.setNavigationOnClickListener { onCloseClicked() }
    }

    private fun onCloseClicked() {
        setState(BottomSheetBehavior.STATE_HIDDEN)
    }

    /**
     * Implements AccountInformationResources by looking up one string resource per label or header
     * in the given Resources on every call, so each call returns the strings for the current
     * configuration.
     */
    class StringResourceProvider(
        private val resources: Resources
    ): AccountInformationResources {
        /**
         * Each override maps one presenter label to a numbered ResourceIds entry; swapping ids
         * changes which text appears beside which value.
         */
        override fun availableBalanceLabel(): String =
            resources.getString(ResourceIds.accountInfoLabel1)
        override fun currentBalanceLabel(): String =
            resources.getString(ResourceIds.accountInfoLabel2)
        override fun nextPaymentDateLabel(): String =
            resources.getString(ResourceIds.accountInfoLabel3)
        override fun nextPaymentAmountLabel(): String =
            resources.getString(ResourceIds.accountInfoLabel4)
        override fun overdraftLimitLabel(): String =
            resources.getString(ResourceIds.accountInfoLabel5)
        override fun uncollectedFundsLabel(): String =
            resources.getString(ResourceIds.accountInfoLabel6)
        override fun interestRateLabel(): String =
            resources.getString(ResourceIds.accountInfoLabel7)
        /**
         * Headers use the same lookup pattern as labels; only the resource id differs.
         */
        override fun accountHeader(): String =
            resources.getString(ResourceIds.accountInfoLabel8)
        override fun allowRedrawLabel(): String =
            resources.getString(ResourceIds.accountInfoLabel9)
        override fun inAdvanceAmountLabel(): String =
            resources.getString(ResourceIds.accountInfoLabel10)
        override fun minimumRedrawLabel(): String =
            resources.getString(ResourceIds.accountInfoLabel11)
        override fun maximumRedrawLabel(): String =
            resources.getString(ResourceIds.accountInfoLabel12)
        override fun payoffAmountLabel(): String =
            resources.getString(ResourceIds.accountInfoLabel13)
        override fun lastPaymentAmountLabel(): String =
            resources.getString(ResourceIds.accountInfoLabel14)
        override fun lastPaymentDateLabel(): String =
            resources.getString(ResourceIds.accountInfoLabel15)
        override fun maturityDateLabel(): String =
            resources.getString(ResourceIds.accountInfoLabel16)
        override fun memberTypeLabel(): String =
            resources.getString(ResourceIds.accountInfoLabel17)
        override fun limitAmountLabel(): String =
            resources.getString(ResourceIds.accountInfoLabel18)
        override fun delinquentAmountLabel(): String =
            resources.getString(ResourceIds.accountInfoLabel19)
        override fun currentRateLabel(): String =
            resources.getString(ResourceIds.accountInfoLabel20)
        override fun loanDetailsHeader(): String =
            resources.getString(ResourceIds.accountInfoLabel21)
        override fun interestAmountLabel(): String =
            resources.getString(ResourceIds.accountInfoLabel22)
        override fun debitInterestLabel(): String =
            resources.getString(ResourceIds.accountInfoLabel23)
        override fun withholdingTaxLabel(): String =
            resources.getString(ResourceIds.accountInfoLabel24)
        override fun interestSummaryHeader(): String =
            resources.getString(ResourceIds.accountInfoLabel25)
        override fun interestRateHeader(): String =
            resources.getString(ResourceIds.accountInfoLabel26)
        override fun investmentDateLabel(): String =
            resources.getString(ResourceIds.accountInfoLabel27)
        override fun termMonthsLabel(): String =
            resources.getString(ResourceIds.accountInfoLabel28)
        override fun investmentTypeLabel(): String =
            resources.getString(ResourceIds.accountInfoLabel29)
        override fun previousMaturityDateLabel(): String =
            resources.getString(ResourceIds.accountInfoLabel30)
        override fun maturityAmountLabel(): String =
            resources.getString(ResourceIds.accountInfoLabel31)
        override fun investmentHeader(): String =
            resources.getString(ResourceIds.accountInfoLabel32)
    }
}
