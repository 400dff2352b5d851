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
import util.setInsetPadding
import util.setTopBottomPadding
import util.setVisible

/**
 * Both constructors run setup(), so every lateinit below is assigned once construction ends. There
 * is no context-only constructor, so callers must pass an AttributeSet, which may be null.
 */
class AccountInformationBottomSheetView : CoordinatorLayout, AccountListView {

    /**
     * This is a property initializer, so it runs right after the super call and before setup() in
     * either constructor. That lets setup() use binding.
     */
    private val binding: CoordinatorListBinding = CoordinatorListBinding.inflate(LayoutInflater.from(context), this, false)
    /**
     * Holds the last number passed to loadAccountInformation.
     */
    private var accountNumber: String? = null
    private lateinit var bottomSheetBehavior: LockedBottomSheetBehavior<View>
    private lateinit var informationAdapter: AccountInformationAdapter
    private lateinit var presenter: AccountInformationPresenter

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        setup(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        setup(context, attributeSet)
    }

    override fun setPanelVisible(visible: Boolean) {
        binding.emptyListPlaceholder.setVisible(visible)
    }

    /**
     * The number is stored before the presenter is asked. The presenter was built with this view
     * as its AccountListView.
     */
    fun loadAccountInformation(accountNumber: String) {
        this.accountNumber = accountNumber
        presenter.loadAccountInformation(accountNumber)
    }

    val isExpanded: Boolean
        get() = bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED

    override fun setAccountInformationList(accountInformationList: List<AccountInformationItem>) {
        informationAdapter.submitList(accountInformationList)
    }

    override fun setBottomSheetTitle(accountName: String) {
        // The account name is the format argument. The onSlide callback resets this text to empty.
        binding.titleText.text = context.getString(ResourceIds.accountInformationTitle, accountName)
    }

    override fun setLoadingOverlayVisible(visible: Boolean) {
        binding.loadingOverlay.setVisible(visible)
    }

    /**
     * Takes a BottomSheetBehavior state constant and passes it through unchecked.
     */
    fun setState(state: Int) {
        bottomSheetBehavior.Y0(state)
    }

    private fun setup(context: Context, attributeSet: AttributeSet?) {
        addView(binding.root)
        binding.accountInformationBottomSheet.setTopBottomPadding()
        binding.accountInformationRecycler.setInsetPadding()

        // The string provider wraps this view's resources, so labels resolve against the view's
        // current configuration.
        presenter = AccountInformationPresenter(this, FeatureToggles.getInstance(), ServiceLocator.createSessionManager(), StringResourceProvider(resources))
        informationAdapter = AccountInformationAdapter()

        with(binding.accountInformationRecycler) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, /* reverseLayout = */ false)
            adapter = informationAdapter
        }

        bottomSheetBehavior = LockedBottomSheetBehavior.findBehavior(binding.accountInformationBottomSheet)
        // Starts hidden, so nothing shows until a caller passes an expanded state to setState.
        setState(BottomSheetBehavior.STATE_HIDDEN)

        // Material slide offsets run from -1 (hidden) through 0 (collapsed) to 1 (expanded).
        bottomSheetBehavior.c0(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // This is an exact float match, so intermediate offsets leave the list and title
                // in place.
                if (slideOffset == 0f) {
                    // clear the list and the title once the slide offset reaches 0
                    informationAdapter.submitList(listOf())
                    binding.titleText.text = ""
                }
            }

            // State changes are ignored; all reset work happens in onSlide.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }
        })

        binding.logoImage.setOnClickListener { onCloseClicked() }
    }

    /**
     * Closing only requests the hidden state. Clearing the list and title is left to onSlide.
     */
    private fun onCloseClicked() {
        setState(BottomSheetBehavior.STATE_HIDDEN)
    }

    /**
     * Nested rather than inner, so it keeps only the Resources reference and has no link to the
     * view. Each getter looks the string up on every access; nothing is cached.
     */
    class StringResourceProvider(
        private val resources: Resources
    ): AccountInformationResources {
        override val label1: String
            get() = resources.getString(ResourceIds.accountInfoLabel1)
        override val label2: String
            get() = resources.getString(ResourceIds.accountInfoLabel2)
        override val label3: String
            get() = resources.getString(ResourceIds.accountInfoLabel3)
        override val label4: String
            get() = resources.getString(ResourceIds.accountInfoLabel4)
        override val label5: String
            get() = resources.getString(ResourceIds.accountInfoLabel5)
        override val label6: String
            get() = resources.getString(ResourceIds.accountInfoLabel6)
        override val label7: String
            get() = resources.getString(ResourceIds.accountInfoLabel7)
        override val label8: String
            get() = resources.getString(ResourceIds.accountInfoLabel8)
        override val label9: String
            get() = resources.getString(ResourceIds.accountInfoLabel9)
        override val label10: String
            get() = resources.getString(ResourceIds.accountInfoLabel10)
        override val label11: String
            get() = resources.getString(ResourceIds.accountInfoLabel11)
        override val label12: String
            get() = resources.getString(ResourceIds.accountInfoLabel12)
        override val label13: String
            get() = resources.getString(ResourceIds.accountInfoLabel13)
        override val label14: String
            get() = resources.getString(ResourceIds.accountInfoLabel14)
        override val label15: String
            get() = resources.getString(ResourceIds.accountInfoLabel15)
        override val label16: String
            get() = resources.getString(ResourceIds.accountInfoLabel16)
        override val label17: String
            get() = resources.getString(ResourceIds.accountInfoLabel17)
        override val label18: String
            get() = resources.getString(ResourceIds.accountInfoLabel18)
        override val label19: String
            get() = resources.getString(ResourceIds.accountInfoLabel19)
        override val label20: String
            get() = resources.getString(ResourceIds.accountInfoLabel20)
        override val label21: String
            get() = resources.getString(ResourceIds.accountInfoLabel21)
        override val label22: String
            get() = resources.getString(ResourceIds.accountInfoLabel22)
        override val label23: String
            get() = resources.getString(ResourceIds.accountInfoLabel23)
        override val label24: String
            get() = resources.getString(ResourceIds.accountInfoLabel24)
        override val label25: String
            get() = resources.getString(ResourceIds.accountInfoLabel25)
        override val label26: String
            get() = resources.getString(ResourceIds.accountInfoLabel26)
        override val label27: String
            get() = resources.getString(ResourceIds.accountInfoLabel27)
        override val label28: String
            get() = resources.getString(ResourceIds.accountInfoLabel28)
        override val label29: String
            get() = resources.getString(ResourceIds.accountInfoLabel29)
        override val label30: String
            get() = resources.getString(ResourceIds.accountInfoLabel30)
        override val label31: String
            get() = resources.getString(ResourceIds.accountInfoLabel31)
        override val label32: String
            get() = resources.getString(ResourceIds.accountInfoLabel32)
    }
}
