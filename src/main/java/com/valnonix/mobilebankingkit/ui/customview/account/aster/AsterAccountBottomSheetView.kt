/*
 * Hosts an account picker inside a bottom sheet. It inflates a layout with a title, a subtitle and
 * a list, applies optional title and subtitle text from XML attributes, and drives the sheet
 * through the behavior found on its content view. The sheet starts hidden; callers fill it with
 * setAccounts and open it with expand, and choosing an account or tapping the icon hides it again.
 */
package com.valnonix.mobilebankingkit.ui.customview.account.aster

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.resources.AttrResources
import app.ui.binding.GuidelineListBinding
import app.util.setBottomInsetPadding
import app.util.setTopBottomInsetPadding
import app.util.setVisible
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.ui.customview.LockedBottomSheetBehavior
import ui.accountlist.AccountListAdapter

class AsterAccountBottomSheetView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0): CoordinatorLayout(context, attrs, defStyleAttr) {
    private val binding: GuidelineListBinding
    private val bottomSheetBehavior: LockedBottomSheetBehavior<View>
    private val accounts = mutableListOf<AccountBasicData>()
    private val adapter: AccountListAdapter

    init {
        binding = GuidelineListBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)

        val typedArray = context.theme.obtainStyledAttributes(attrs, AttrResources.AsterAccountBottomSheetView, 0, 0)
        val subTitle = typedArray.getString(AttrResources.AstAccountBottomSheetTextView_subTitle)
        subTitle?.let { title -> binding.subtitle.text = title }
        val title = typedArray.getString(AttrResources.AstBottomSheetListElement_title)
        title?.let { t -> binding.title.text = t }
        typedArray.recycle()

        bottomSheetBehavior = LockedBottomSheetBehavior.findBehavior(binding.content)
        binding.content.setTopBottomInsetPadding()
        binding.list.setBottomInsetPadding()

        // The sheet is hidden from construction, so nothing shows until expand is called.
        hide()
        binding.icon.setOnClickListener { hide() }
        binding.list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The adapter is built with the accounts field, which is why setAccounts refills that list
        // in place rather than replacing it.
        adapter = AccountListAdapter(accounts) { onAccountClicked(it) }
        binding.list.adapter = adapter
    }

    private fun onAccountClicked(basicData: AccountBasicData) {
        // With no callback set, the chosen account goes nowhere, but the sheet still hides.
        selectAccountCallBack?.invoke(basicData)
        hide()
    }

    var selectAccountCallBack: ((AccountBasicData) -> Unit)? = null

    fun expand() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    fun hide() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
    }

    fun setAccounts(accounts: List<AccountBasicData>?) {
        // Null and empty input show the title and hide the list without clearing earlier accounts,
        // so a later non-empty call replaces them all.
        if (accounts == null || accounts.isEmpty()) {
            binding.title.setVisible(true)
            binding.list.setVisible(false)
        } else {
            binding.title.setVisible(false)
            binding.list.setVisible(true)
            this.accounts.clear()
            this.accounts.addAll(accounts)
            adapter.notifyDataSetChanged()
        }
    }
}
