/*
 * Hosts the transaction limits screen: a main list of limit rows and a footer, plus a bottom sheet
 * header with its own list of limit steps, a title and one action button. The activity is the view
 * that the presenter drives. Taps on limit rows reach the presenter only while a selection
 * listener is registered. Step taps, header button taps and header image taps go straight to the
 * presenter. Label and note strings come from resources through the nested LimitLabels
 * implementation.
 */
package com.valnonix.mobilebankingkit.ui.transactionlimits

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import app.data.FeatureToggles
import app.limits.ServiceLimit
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.ui.binding.ListWithOverlayBinding2
import app.util.setTopSystemBarPadding
import app.util.setVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.customview.LockedBottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import limitlabels.LimitLabels
import limitsteps.LimitStep
import limitsteps.LimitStepsAdapter

class TransactionLimitsActivity : BaseActivity(), TransactionLimitsView {

    private lateinit var viewBinding: ListWithOverlayBinding2

    private lateinit var presenter: TransactionLimitsPresenter

    private lateinit var transactionLimitItemsAdapter: TransactionLimitsAdapter
    private lateinit var transactionLimitStepsAdapter: LimitStepsAdapter

    private lateinit var limitSelectionBottomSheetBehavior: LockedBottomSheetBehavior<View>
    /**
     * Null while row selection is off. The presenter sets and clears it through
     * registerLimitSelectionListener and clearLimitSelectionListener.
     */
    private var limitSelectionCallback: ((LimitItem) -> Unit)? = null

    override fun getScreenName(): String {
        return resources.getString(ResourceIds.transaction_limits_screen_name)
    }

    private fun onLimitItemSelected(limitItem: LimitItem) {
        // Passes the whole ServiceLimitWithSteps, not only the inner ServiceLimit, to the
        // presenter.
        presenter.showServiceLimit(limitItem.serviceLimit)
    }

    /**
     * Target of the adapter's click listener. A tap is dropped while limitSelectionCallback is
     * null, so the presenter can switch selection on and off without rebuilding the adapter.
     */
    private fun dispatchLimitItemClick(item: LimitItem) {
        limitSelectionCallback?.invoke(item)
    }

    private fun onLimitStepSelected(limitStep: LimitStep) {
        presenter.updateStep(limitStep)
    }

    private fun onSubmitClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        presenter.hideProgress()
    }

    private fun onRemoveActionClicked(serviceLimit: ServiceLimit, @Suppress("UNUSED_PARAMETER") view: View) {
        presenter.requestCancelTransactionLimit(serviceLimit)
    }

    private fun onEditActionClicked(serviceLimit: ServiceLimit, @Suppress("UNUSED_PARAMETER") view: View) {
        presenter.requestUpdateTransactionLimit(serviceLimit)
    }

    //region TransactionLimitsView

    override fun clearLimitSelectionListener() {
        limitSelectionCallback = null
    }

    override fun expandLimitSelectionSheet() {
        limitSelectionBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun hideLimitSelectionSheet() {
        limitSelectionBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun registerLimitSelectionListener() {
        limitSelectionCallback = { onLimitItemSelected(it) }
    }

    override fun setLoading(enabled: Boolean) {
        viewBinding.overlay.setVisible(enabled)
    }

    override fun setServiceName(title: String) {
        // The service name fills the placeholder in the title format resource.
        viewBinding.headerBinding.listTitle.text = getString(ResourceIds.transaction_limit_service_title, title)
    }

    override fun setTransactionLimitItems(transactionLimitItems: List<TransactionLimitsAdapter.LimitListItem>) {
        transactionLimitItemsAdapter.submitList(transactionLimitItems)
        transactionLimitItemsAdapter.notifyDataSetChanged()
    }

    override fun setTransactionLimitSteps(transactionLimitSteps: List<LimitStepsAdapter.ServiceLimitListItem>) {
        transactionLimitStepsAdapter.submitList(transactionLimitSteps)
        transactionLimitStepsAdapter.notifyDataSetChanged()
    }

    /**
     * showEditAction and showRemoveAction share one header button, so whichever runs last sets its
     * text, background and listener.
     */
    override fun showEditAction(serviceLimit: ServiceLimit) {
        viewBinding.headerBinding.listButton.apply {
            text = getString(ResourceIds.transaction_limit_edit_action)
            setBackgroundResource(DrawableIds.edit_action_background)

            // The serviceLimit captured here is the one the presenter receives on tap, even if the
            // presenter later moves to another limit without calling this method again.
            setOnClickListener { view -> onEditActionClicked(serviceLimit, view) }
        }
    }

    override fun showRemoveAction(serviceLimit: ServiceLimit) {
        viewBinding.headerBinding.listButton.apply {
            text = getString(ResourceIds.transaction_limit_remove_action)
            setBackgroundResource(DrawableIds.remove_action_background)

            setOnClickListener { view -> onRemoveActionClicked(serviceLimit, view) }
        }
    }

    /**
     * Closing first hides an expanded sheet. The screen itself closes only when the sheet is in
     * any other state.
     */
    override fun closeScreen() {
        if (limitSelectionBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            hideLimitSelectionSheet()
        } else {
            super.closeScreen()
        }
    }

    //endregion

    //region Activity lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ListWithOverlayBinding2.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setSupportActionBar(viewBinding.includeBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        viewBinding.recyclerView.setTopSystemBarPadding()
        viewBinding.headerBinding.contentLayout.setTopSystemBarPadding()
        viewBinding.headerBinding.contentContainer.setTopSystemBarPadding()

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        viewBinding.recyclerView.itemAnimator = null

        viewBinding.headerBinding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        viewBinding.headerBinding.recyclerView.itemAnimator = null

        // The adapter gets dispatchLimitItemClick rather than onLimitItemSelected, so every row
        // tap goes through the nullable callback check.
        transactionLimitItemsAdapter = TransactionLimitsAdapter(this::dispatchLimitItemClick)
        viewBinding.recyclerView.adapter = transactionLimitItemsAdapter

        transactionLimitStepsAdapter = LimitStepsAdapter(this::onLimitStepSelected)
        viewBinding.headerBinding.recyclerView.adapter = transactionLimitStepsAdapter

        // expandLimitSelectionSheet, hideLimitSelectionSheet and closeScreen all read or change
        // the sheet state through this behavior, which is found on contentLayout.
        limitSelectionBottomSheetBehavior = LockedBottomSheetBehavior.findBehavior(viewBinding.headerBinding.contentLayout)

        viewBinding.headerBinding.headerImage.setOnClickListener { view -> onSubmitClicked(view) }

        val payDialog = ServiceLocator.getPasswordService()
        val threatMetrixService = ServiceLocator.createVipTokenService()
        val featureToggles = FeatureToggles.getInstance()

        // The presenter is built last, after the adapters and the sheet behavior are assigned.
        // loadServiceLimits starts straight away, and any view method it calls reads those
        // lateinit fields.
        presenter = TransactionLimitsPresenter2(this, coroutineContext, payDialog, ResourceTransactionLimitLabels(resources),
                threatMetrixService, featureToggles).apply { loadServiceLimits() }
    }

    //endregion

    class ResourceTransactionLimitLabels(private val resources: Resources) : LimitLabels {

        /**
         * Each getter reads its resource on every access instead of caching it at construction, so
         * a value always comes from the Resources instance passed in.
         */
        override val internalTransferNote: String
            get() = resources.getString(ResourceIds.transaction_limit_label_a)

        override val externalTransferNote: String
            get() = resources.getString(ResourceIds.transaction_limit_label_b)

        override val bpayNote: String
            get() = resources.getString(ResourceIds.transaction_limit_label_c)

        override val withdrawalNote: String
            get() = resources.getString(ResourceIds.transaction_limit_label_d)

        override val directDebitNote: String
            get() = resources.getString(ResourceIds.transaction_limit_label_e)

        override val directCreditNote: String
            get() = resources.getString(ResourceIds.transaction_limit_label_f)

        override val internalTransferLabel: String
            get() = resources.getString(ResourceIds.transaction_limit_label_g)

        override val externalTransferLabel: String
            get() = resources.getString(ResourceIds.transaction_limit_label_h)

        override val bpayLabel: String
            get() = resources.getString(ResourceIds.transaction_limit_label_i)

        override val withdrawalLabel: String
            get() = resources.getString(ResourceIds.transaction_limit_label_j)

        override val directDebitLabel: String
            get() = resources.getString(ResourceIds.transaction_limit_label_k)

        override val directCreditLabel: String
            get() = resources.getString(ResourceIds.transaction_limit_label_l)

        override val footerNote: String
            get() = resources.getString(ResourceIds.transaction_limit_label_m)

    }

}
