/*
 * Hosts a hidden bottom sheet with two account lists, one for picking the source account of a
 * transfer and one for the destination. loadAccounts creates a PaymentAccountPresenter bound to
 * this view and passes it the account type; the presenter then calls back the show methods and
 * expand or hide. Whichever list is shown reports a picked account through its
 * updateAccountListener to presenter.onAccountUpdated. Each show method makes one list visible and
 * hides the other.
 */
package com.valnonix.mobilebankingkit.ui.payment.create.transferaccountbottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import accountsheet.AccountBottomSheetView
import accountsheet.AccountSourceContract
import app.payment.account.PaymentAccountPresenter
import app.resources.ResourceIds
import app.ui.binding.PaymentAccountListBinding
import app.util.ViewInsets
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.ui.customview.LockedBottomSheetBehavior
import com.valnonix.mobilebankingkit.ui.payment.create.account.PaymentAccountListView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import analytics.EventSink
import kotlin.coroutines.CoroutineContext
import account.AccountType
import account.AccountUpdateAction

class TransferAccountBottomSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr), AccountBottomSheetView {

    private val binding = PaymentAccountListBinding.inflate(LayoutInflater.from(context), this, false).also {
        addView(it.root)
    }

    /**
     * This stays null until loadAccounts runs, and list selections made before then are dropped by
     * the safe calls below.
     */
    private var presenter: AccountSourceContract? = null

    override var updateTransferAccountListener: ((AccountBasicData) -> Unit)? = null
    private lateinit var behavior: LockedBottomSheetBehavior<View>

    init {
        ViewInsets.setTopBottomSystemBarPadding(binding.root)
        // The behavior is looked up on the root, and it must be assigned before the hide() call on
        // the next line reads it.
        behavior = LockedBottomSheetBehavior.findBehavior(binding.root)
        hide()
        binding.iconImage.setOnClickListener {
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    override fun showFromAccountTitle() {
        binding.titleText.text = context.getString(ResourceIds.transferFromAccountTitle)
    }

    /**
     * Sets up secondaryAccountList with AccountType.TRANSFER_TO, then shows it and hides
     * primaryAccountList. The list also passes an update action, but it is ignored and only the
     * account reaches the presenter.
     */
    override fun showFromAccounts(coroutineContext: CoroutineContext, analyticsController: EventSink, payment: Payment) {
        binding.secondaryAccountList.initPresenter(coroutineContext, false, analyticsController, payment, AccountType.TRANSFER_TO)
        binding.secondaryAccountList.updateAccountListener = {
            account: AccountBasicData, accountUpdateAction: AccountUpdateAction? ->
            presenter?.onAccountUpdated(account)
        }
        ViewInsets.setVisible(binding.primaryAccountList, false)
        ViewInsets.setVisible(binding.secondaryAccountList, true)
    }

    override fun showToAccountTitle() {
        binding.titleText.text = context.getString(ResourceIds.transferToAccountTitle)
    }

    /**
     * Works like showFromAccounts, except that primaryAccountList is set up with
     * AccountType.TRANSFER_FROM and becomes the only visible list.
     */
    override fun showToAccounts(coroutineContext: CoroutineContext, analyticsController: EventSink, payment: Payment) {
        binding.primaryAccountList.initPresenter(coroutineContext, false, analyticsController, payment, AccountType.TRANSFER_FROM)
        binding.primaryAccountList.updateAccountListener = {
            account: AccountBasicData, accountUpdateAction: AccountUpdateAction? ->
            presenter?.onAccountUpdated(account)
        }
        ViewInsets.setVisible(binding.primaryAccountList, true)
        ViewInsets.setVisible(binding.secondaryAccountList, false)
    }

    /**
     * Each call builds a new presenter and replaces the previous one. List callbacks registered
     * earlier then report to the new presenter, because they read the field when they run.
     */
    fun loadAccounts(coroutineContext: CoroutineContext, analyticsController: EventSink, payment: Payment, accountType: AccountType) {
        val accountPresenter = PaymentAccountPresenter(this)
        presenter = accountPresenter
        accountPresenter.handleAccountType(coroutineContext, analyticsController, payment, accountType)
    }

    override fun expand() {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun hide() {
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun getToAccountsView(): PaymentAccountListView {
        return binding.secondaryAccountList
    }
    override fun getFromAccountsView(): PaymentAccountListView {
        return binding.primaryAccountList
    }
}
