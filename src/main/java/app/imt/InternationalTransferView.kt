package app.imt

import app.banking.ReviewItem
import app.startup.BaseView
import com.valnonix.mobilebankingkit.model.imt.InternationalTransfer
import com.valnonix.mobilebankingkit.model.imt.Quote

/**
 * The international transfer review and receipt screen as TransferReviewPresenter drives it.
 */
interface InternationalTransferView : BaseView {
    fun showLoading()

    fun hideLoading()

    fun setSubmitEnabled(enabled: Boolean)

    fun showCurrencies(reviewItems: List<ReviewItem>)

    override fun showMessage(subHeaderText: String)

    fun showQuote(quote: Quote, dialogMessage: String)

    fun showSuccess()

    fun showEmptyState()

    fun showCurrencyCode(receiptText: String)

    fun showDatePicker()

    fun finishScreen()

    fun dismissDialog()

    fun showConfirmation(subject: String, message: String)

    fun clearForm()

    fun showTransferDetails(transfer: InternationalTransfer)

    fun showSubmitted()

    fun navigateBack()

    fun showReview()

    fun showQuoteDetails(quote: Quote)

    fun showRetry()

    fun showLockedError(message: String)

    fun showErrorMessage(message: String)
}
