package ui.payment.amount

import com.valnonix.mobilebankingkit.model.account.AccountBasicData

/**
 * The amount step of the payment form, as [PaymentAmountPresenter] drives it.
 */
interface AmountView {
    fun getUpdateAmountListener(): ((Double) -> Unit)?

    fun getTransferAmountLabel(): String
    fun getPayAccountAmountLabel(): String
    fun getPayMemberAmountLabel(): String
    fun getBpayAmountLabel(): String

    /** Clears the message under the amount. */
    fun clearAmount()
    fun setAmountErrorColor()
    fun setAmountNormalColor()
    fun showAmountError()
    /** The amount is over the payee's limit, given in whole dollars. */
    fun showCharactersRemaining(count: Int)
    fun focusAmountInput()

    fun setUpdateButtonVisible(visible: Boolean)
    fun setNextButtonVisible(visible: Boolean)

    fun setScheduleText(scheduled: String)
    fun showScheduleDetails(scheduled: String)
    fun showSchedulePayment()
    fun setCreateScheduleVisible(visible: Boolean)

    fun showAccounts(from: AccountBasicData?, to: AccountBasicData?)
    fun setAmount(amount: String)
}
