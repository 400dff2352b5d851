/*
 * Shows a hideable bottom sheet of accounts and reports the one the user taps through
 * setDestinationAccountListener. The init block adds the inflated layout, applies the optional
 * title attribute and inset padding, finds the LockedBottomSheetBehavior on the container and
 * starts the sheet hidden. Row taps flow from AccountListAdapter into onAccountItemSelected.
 * updateAccounts switches between the list and an empty message, while show, hide and isExpanded
 * share the behavior's state.
 */
package com.valnonix.mobilebankingkit.ui.customview.account.v1

import app.accounts.list.AccountItem
import app.accounts.list.AccountListAdapter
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
import app.ui.binding.RecyclerGuidelineBinding2
import app.resources.AttrResources
import app.util.setBottomInsetPadding
import app.util.setTopBottomInsetPadding
import app.util.setVisible

class BottomSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    private var binding = RecyclerGuidelineBinding2.inflateAndAttach(LayoutInflater.from(context), this, false)
    private var bottomSheetBehavior: LockedBottomSheetBehavior<View>
    private var adapter: AccountListAdapter
    /**
     * Public and nullable; while it is unset, a tapped account only hides the sheet.
     */
    var setDestinationAccountListener: ((AccountBasicData) -> Unit)? = null

    init {
        addView(binding.root)

        with(context.theme.obtainStyledAttributes(attrs, AttrResources.bottomSheetAttrs, 0,0)) {
            getString(AttrResources.bottomSheetTitle)?.let(binding.firstText::setText)
            recycle()
        }

        binding.container.setTopBottomInsetPadding()
        binding.recyclerView.setBottomInsetPadding()
        bottomSheetBehavior = LockedBottomSheetBehavior.findBehavior(binding.container)

        // Relies on bottomSheetBehavior being assigned on the line above, since hide() writes its
        // state.
        hide()
        binding.icon.setOnClickListener { onCloseClicked() }
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, /* reverseLayout = */ false)
        adapter = AccountListAdapter(::onAccountItemSelected)
        binding.recyclerView.adapter = adapter
    }

    fun show() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun hide() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Asks the adapter to rebind all rows from its current data; this call does not change the
     * data itself.
     */
    fun clearAccounts() {
        adapter.notifyDataSetChanged()
    }

    fun updateAccounts(list: List<AccountItem>?) {
        // Null and empty are treated alike: the message is shown, the list is hidden, and the
        // adapter keeps its previous items.
        if (list == null || list.isEmpty()) {
            binding.secondText.setVisible(true)
            binding.recyclerView.setVisible(false)
        } else {
            binding.secondText.setVisible(false)
            binding.recyclerView.setVisible(true)
            adapter.submitList(list)
        }
    }

    val isExpanded: Boolean
        get() = bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED

    private fun onCloseClicked() {
        hide()
    }

    /**
     * The listener runs before hide(), so if it checks isExpanded while the sheet is open, it
     * still sees true.
     */
    private fun onAccountItemSelected(accountItemView: AccountBasicData) {
        setDestinationAccountListener?.invoke(accountItemView)
        hide()
    }
}
