package payment.summary

import app.paymentreview.PaymentReviewItem
import com.valnonix.mobilebankingkit.model.account.AccountBasicData

/**
 * The payment receipt screen, as [PaymentSummaryPresenter] drives it.
 */
interface PaymentSummaryView {
    fun setScreenTitle(title: String)

    /** The close icon of the alternate layout, and the back icon of the default one. */
    fun setSuccessTitle()
    fun setFailureTitle()

    /** The colours of a payment that went through, and of a request that waits for approval. */
    fun setSuccessStatus()
    fun setFailureStatus()
    fun showConfirmStatus()

    fun setCardTitle(text: String)
    fun setCardBodyText(text: String)
    fun showReviewItems(reviewItems: List<PaymentReviewItem>)
    fun addTopDividerIfNeeded()
    fun addBottomDividerIfNeeded()

    /** The Osko footer of a payment sent through NPP, or its promotion. */
    fun setOskoFooterText()
    fun setOskoFooterAltText()
    fun setOskoFooterVisibility(isVisible: Boolean)
    fun setReceiptFooterVisibility(isVisible: Boolean)

    fun showPrimaryAction()
    fun setPrimaryActionText(text: String?)
    fun showSecondaryAction()
    fun setSecondaryActionText(text: String?)

    fun shareReceipt(subject: String, message: String)
    fun openTransfer()
    fun openTransferFlow()
    fun openPayAnyone()
    fun openBpay()
    fun openAccount(account: AccountBasicData)
    fun openAccountHistory(accountNumber: String)
    fun openDashboard()
    fun closeScreen()
    fun showLoading()
    fun logReceiptEvent()
}
