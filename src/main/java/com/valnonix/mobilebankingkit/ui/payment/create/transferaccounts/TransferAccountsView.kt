/*
 * Shows the two transfer account rows, from and to, plus a continue button, and hands account
 * choices to a TransferAccountPresenter. A row click is only forwarded to the public click
 * listeners, so the host opens the picker and later reports the choice through onAccountSelected.
 * initPresenter must run first; until then onAccountSelected and the continue button do nothing.
 * The presenter calls back through TransferView to fill the rows, toggle the button and show the
 * reset or dismiss dialogs, and it reads the labels and listeners through the getters.
 */
package com.valnonix.mobilebankingkit.ui.payment.create.transferaccounts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.ResourceIds
import app.ui.binding.TransferAccountsBinding
import app.util.ViewInsets
import app.util.nullIfBlank
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.payment.Payment
import analytics.EventSink
import account.AccountType
import account.AccountUpdateAction
import transfer.TransferAccountPresenter
import transfer.TransferAccountSelector
import transfer.TransferView

class TransferAccountsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    style: Int = 0
) : ConstraintLayout(context, attrs, style), TransferView {

    private val binding = TransferAccountsBinding.inflate(LayoutInflater.from(context), this, false).also {
        addView(it.root)
    }

    /**
     * This listener is stored privately with an explicit getter and setter, so that the getter can
     * override the one declared by TransferView.
     */
    private var updateTransferAccountListener: ((AccountBasicData, AccountType) -> Unit)? = null
    private var presenter: TransferAccountSelector? = null
    var transferFromAccountClickListener: (() -> Unit)? = null
    var transferToAccountClickListener: (() -> Unit)? = null
    private var transferNextClickedListener: (() -> Unit)? = null

    override fun getUpdateTransferAccountListener() = updateTransferAccountListener

    fun setUpdateTransferAccountListener(listener: ((AccountBasicData, AccountType) -> Unit)?) {
        updateTransferAccountListener = listener
    }

    override fun getTransferNextClickedListener() = transferNextClickedListener

    fun setTransferNextClickedListener(listener: (() -> Unit)?) {
        transferNextClickedListener = listener
    }

    /**
     * Replaces any earlier presenter and binds the payment to the new one right after building it.
     */
    fun initPresenter(analyticsController: EventSink, payment: Payment) {
        presenter = TransferAccountPresenter(this, analyticsController, false).also {
            it.bindPayment(payment)
        }
    }

    fun onAccountSelected(account: AccountBasicData, accountType: AccountType) {
        presenter?.setSelectedAccount(account, accountType)
    }

    /**
     * This runs after binding is initialized, because property initializers and init blocks
     * execute in declaration order, whatever functions sit between them.
     */
    init {
        ViewInsets.setBottomInsetPadding(binding.accountsLayout)
        binding.fromAccountView.bindPaymentStep(AccountUpdateAction.FROM_ACCOUNT)
        binding.fromAccountView.setOnClickListener {
            transferFromAccountClickListener?.invoke()
        }
        binding.toAccountView.bindPaymentStep(AccountUpdateAction.TRANSFER_TO_ACCOUNT)
        binding.toAccountView.setOnClickListener {
            transferToAccountClickListener?.invoke()
        }
        // One continue button stands for both next and update.
        binding.continueButton.setOnClickListener {
            presenter?.clearSelection()
        }
    }

    /**
     * The label strings are read from resources on each call, so they follow the current context's
     * configuration.
     */
    override fun getTransferAccountsLabel(): String = context.getString(ResourceIds.transferAccountsLabel)

    override fun getTransferOneAccountSelectedLabel(): String = context.getString(ResourceIds.transferOneAccountSelectedLabel)

    override fun getTransferTowAccountsSelectedLabel(): String = context.getString(ResourceIds.transferTwoAccountsSelectedLabel)

    /**
     * Builds an alert dialog that only closes itself when the positive button is pressed.
     * dismissDialog below differs only in the message resource it uses.
     */
    override fun reset() {
        AlertDialog.Builder(context)
            .setTitle(context.getString(ResourceIds.transferDialogTitle))
            .setMessage(context.getString(ResourceIds.resetDialogMessage).nullIfBlank())
            .setPositiveButton(ResourceIds.transferDialogButton) { dialog, _ ->
                dialog.dismiss()
            }.show()
    }

    override fun dismissDialog() {
        AlertDialog.Builder(context)
            .setTitle(context.getString(ResourceIds.transferDialogTitle))
            .setMessage(context.getString(ResourceIds.dismissDialogMessage).nullIfBlank())
            .setPositiveButton(ResourceIds.transferDialogButton) { dialog, _ ->
                dialog.dismiss()
            }.show()
    }

    override fun setFromAccount(data: AccountBasicData?) {
        binding.fromAccountView.updateAccount(data)
    }

    /**
     * setUpdateButtonVisible toggles the same continueButton, so whichever of the two is called
     * last decides whether it is visible.
     */
    override fun setNextButtonVisible(visible: Boolean) {
        ViewInsets.setVisible(binding.continueButton, visible)
    }

    override fun setToAccount(data: AccountBasicData?) {
        binding.toAccountView.updateAccount(data)
    }

    override fun setUpdateButtonVisible(visible: Boolean) {
        ViewInsets.setVisible(binding.continueButton, visible)
    }
}
