/*
 * Shows a bottom sheet of accounts for the user to pick from, driven by a
 * LockedBottomSheetBehavior looked up on the content layout. Callers fill it through setAccounts
 * and register a listener with setOnItemClickListener. A row tap goes from AccountListAdapter into
 * onAccountSelected, which hides the sheet and forwards the account. show, hide and isExpanded all
 * read or write the same behavior state, and the close icon hides the sheet and clears the loading
 * overlay.
 */
package com.valnonix.mobilebankingkit.ui.customview.account.bottomsheetselector

import accountlist.AccountBottomSheetViewModel
import accountlist.AccountListAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.ui.customview.LockedBottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.binding.CoordinatorListBinding3
import app.resources.AttrResources
import app.util.setBottomInsetPadding
import app.util.setTopBottomInsetPadding
import app.util.setVisible

class AccountSelectorBottomSheetView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attributeSet, defStyleAttr) {

    /**
     * Inflated without attaching, so the init block can add the root itself with addView.
     */
    private val binding = CoordinatorListBinding3.inflate(LayoutInflater.from(context), this, false)
    private var bottomSheetBehavior: LockedBottomSheetBehavior<View>
    private var onItemClickListener: ((AccountBasicData) -> Unit)? = null
    private var adapter: AccountListAdapter

    init {
        addView(binding.root)
        binding.contentLayout.setTopBottomInsetPadding()
        binding.itemList.setBottomInsetPadding()
        // Must be assigned before hide() below, which writes this behavior's state; the sheet
        // therefore starts hidden.
        bottomSheetBehavior = LockedBottomSheetBehavior.findBehavior(binding.contentLayout)
        hide()

        // Reads the optional title attribute from XML; if it is missing, the layout's own title
        // text stays, and recycle releases the TypedArray.
        with(context.theme.obtainStyledAttributes(attributeSet, AttrResources.bottomSheetAttrs, 0,0)) {
            getString(AttrResources.bottomSheetTitle)?.let(binding.titleText::setText)
            recycle()
        }

        adapter = AccountListAdapter(::onAccountSelected)
        with(binding.itemList) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, /* reverseLayout = */ false)
            adapter = this@AccountSelectorBottomSheetView.adapter
            // With no item animator, rows submitted through submitList are redrawn without change
            // animations.
            itemAnimator = null
        }

        binding.logoImage.setOnClickListener { onCloseClicked() }
    }

    val isExpanded: Boolean
        get() = bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED

    fun hide() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    fun show() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun setAccounts(accountsViewModel: List<AccountBottomSheetViewModel>) {
        // An empty list shows the subtitle instead of the list; the adapter is not given the empty
        // list, so it still holds the rows it last received.
        if (accountsViewModel.isEmpty()) {
            binding.subtitleText.setVisible(true)
            binding.itemList.setVisible(false)
        } else {
            binding.subtitleText.setVisible(false)
            binding.itemList.setVisible(true)
            adapter.submitList(accountsViewModel)
        }
    }

    fun setLoadingOverlayVisible(visible: Boolean) {
        binding.loadingOverlay.setVisible(visible)
    }

    fun setOnItemClickListener(clickListener: (AccountBasicData) -> Unit) {
        onItemClickListener = clickListener
    }

    /**
     * Hides first, then notifies; with no listener set, a tap only closes the sheet.
     */
    private fun onAccountSelected(account: AccountBasicData) {
        hide()
        onItemClickListener?.invoke(account)
    }

    private fun onCloseClicked() {
        hide()
        setLoadingOverlayVisible(false)
    }
}
