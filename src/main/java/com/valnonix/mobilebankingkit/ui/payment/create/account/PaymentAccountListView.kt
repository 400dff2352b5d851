/*
 * Custom layout listing the accounts a payment can be made from, acting as the AccountListView for
 * PaymentAccountListPresenter. The init block inflates the list layout into itself and wires the
 * adapter, whose row taps are forwarded to the presenter. The presenter pushes rows, the loading
 * overlay state and the empty message back through the view methods. The presenter exists only
 * after initPresenter is called, and the listener set by the host is handed out through
 * getUpdateAccountListener.
 */
package com.valnonix.mobilebankingkit.ui.payment.create.account

import analytics.EventSink
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.payment.accountlist.AccountListPresenter
import app.payment.accountlist.AccountListView
import app.payment.accountlist.PaymentAccountAdapter
import app.payment.accountlist.PaymentAccountItem
import app.payment.accountlist.PaymentAccountListPresenter
import resources.StringResources
import app.ui.binding.LoadingRecyclerBinding2
import app.util.ViewInsets
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.service.ServiceLocator
import kotlin.coroutines.CoroutineContext
import account.AccountType
import account.AccountUpdateAction

/**
 * attrs is non-nullable, so both generated constructors need an AttributeSet, as when the view is
 * inflated from XML.
 */
class PaymentAccountListView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr),
    AccountListView {

    /**
     * Held only to be returned by getUpdateAccountListener; null means no listener is set.
     */
    private var updateAccountListener: ((AccountBasicData, AccountUpdateAction) -> Unit)? = null
    /**
     * Inflated without attaching to this layout; init adds it as a child explicitly.
     */
    private val binding = LoadingRecyclerBinding2.inflate(LayoutInflater.from(context), this, false)
    /**
     * Null until initPresenter runs, so account taps before that are silently dropped by the safe
     * call.
     */
    private var presenter: AccountListPresenter? = null
    private var accountAdapter: PaymentAccountAdapter

    init {
        addView(binding.root)
        ViewInsets.setBottomInsetPadding(binding.itemList)
        binding.itemList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        accountAdapter = PaymentAccountAdapter { onAccountSelected(it) }
        binding.itemList.adapter = accountAdapter
        // With no item animator, changes from submitted lists appear without change or move
        // animations.
        binding.itemList.itemAnimator = null
    }

    private fun onAccountSelected(account: AccountBasicData) {
        presenter?.accountClicked(account)
    }

    override fun showAccountItems(accountItems: List<PaymentAccountItem>) {
        accountAdapter.submitList(accountItems)
    }

    override fun getBpayAccountsLabel() = context.getString(StringResources.bpayAccountsLabel)
    override fun getPayAccountAccountsLabel() = context.getString(StringResources.payAccountAccountsLabel)
    override fun getPayAliasAccountsLabel() = context.getString(StringResources.payAliasAccountsLabel)
    override fun getPayMemberAccountsLabel() = context.getString(StringResources.payMemberAccountsLabel)
    override fun getUpdateAccountListener() = updateAccountListener

    /**
     * Each call builds a new presenter and replaces any earlier one; init runs with the payment
     * and account type inside also, before the field is assigned, so the stored presenter is
     * already initialised.
     */
    fun initPresenter(coroutineContext: CoroutineContext, transferMode: Boolean,
                      analyticsController: EventSink, payment: Payment, accountType: AccountType) {
        presenter = PaymentAccountListPresenter(
            this,
            coroutineContext,
            transferMode,
            analyticsController,
            ServiceLocator.createPaymentService(),
            ServiceLocator.createSessionManager(),
        ).also { it.init(payment, accountType) }
    }

    override fun setLoadingOverlayVisible(visible: Boolean) {
        ViewInsets.setVisible(binding.loadingOverlay, visible)
    }

    override fun setNoAccountsMessageVisible(visible: Boolean) {
        ViewInsets.setVisible(binding.emptyText, visible)
    }

    override fun setUpdateAccountListener(listener: ((AccountBasicData, AccountUpdateAction) -> Unit)?) {
        updateAccountListener = listener
    }
}
