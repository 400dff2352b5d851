/*
 * Drives the international transfer review screen: it builds labelled review rows from an
 * InternationalTransfer, sends them and status changes to InternationalTransferView, and submits
 * the transfer. Submission first fetches the exchange rate again, and it posts only if the fresh
 * quote equals the reviewed one. After a post it shows the receipt and reloads the account cache;
 * otherwise it shows the new quote, and acceptUpdatedQuote resubmits with it. FeatureToggles flags
 * choose between different view calls at several points.
 */
package app.imt

import io.reactivex.Completable
import io.reactivex.Single
import timber.log.Timber
import app.auth.ErrorResponse
import app.auth.StringUtils
import app.banking.AccountType
import app.banking.ExpenseCategory
import app.banking.InternationalTransferReceipt
import app.banking.ReviewItem
import app.data.FeatureToggles
import app.resources.ResourceIds
import app.util.formatCurrencySpanned
import com.valnonix.mobilebankingkit.api.request.imt.ExchangeRateRequest
import com.valnonix.mobilebankingkit.model.imt.InternationalTransfer
import com.valnonix.mobilebankingkit.model.imt.Quote
import com.valnonix.mobilebankingkit.service.AccountService
import com.valnonix.mobilebankingkit.service.InternationalTransferService
import com.valnonix.mobilebankingkit.service.ThreatMetrixManager
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * International transfer review presenter
 * Handles review flow and submission to [InternationalTransferService]
 *
 * @property view to render the review state
 * @property imtService to place international transfer
 * @property configProvider for UI related config
 * @property accountService for updating/fetching accounts
 * @property threatMetrixService for session ID
 */
internal class TransferReviewPresenter(
    private val view: InternationalTransferView,
    private val imtService: InternationalTransferService,
    private val configProvider: FeatureToggles,
    private val accountService: AccountService,
    private val threatMetrixService: ThreatMetrixManager
) {

    /**
     * One shared formatter, built from the configured pattern and the default locale, used by
     * formatReceipt for the receipt time.
     */
    private val dateFormat = SimpleDateFormat(configProvider.dateFormatPattern, Locale.getDefault())

    /**
     * Call when view is ready for set up after view created
     */
    fun onViewReady() {
        if (configProvider.isDraftMode) {
            view.clearForm()
            view.finishScreen()
        } else {
            view.showLoading()
        }
    }

    /**
     * Load international money transfer review into views
     *
     * @param transfer being reviewed
     */
    fun loadReview(transfer: InternationalTransfer) {

        // The country header is set only when the code resolves to a known country.
        imtService.findCountryByCode(transfer.financialBankDetails.countryCode)?.run {
            view.showMessage("In $name")
        }

        // The rows load asynchronously, so the dismiss or submitted call below runs at once
        // without waiting; on failure the error goes to the view and to the log.
        fetchReviewItems(transfer).subscribe(
            { view.showCurrencies(it) },
            {
                view.showError(it)
                Timber.w(it)
            }
        )

        if (configProvider.isDismissDialogEnabled) view.dismissDialog() else view.showSubmitted()
    }

    /**
     * Call when user taps close button
     */
    fun onCloseClicked() {
        view.hideLoading()
    }

    /**
     * Create international transfer
     */
    fun submitTransfer(transfer: InternationalTransfer) {

        // The amount sent depends on which side the quote is anchored to: the foreign amount when
        // useForeignCurrencyAsBase is true, else the AUD amount, with the flag passed alongside.
        val exchangeRateRequest = ExchangeRateRequest(
            transfer.financialBankDetails.countryCode,
            transfer.quote.toCurrencyCode,
            (if (transfer.quote.useForeignCurrencyAsBase) transfer.quote.foreignAmount else transfer.quote.audAmount),
            transfer.quote.useForeignCurrencyAsBase
        ).also {
            view.showDatePicker()
            view.setSubmitEnabled(true)
        }

        // Without the toggle, the posted transfer carries a null session ID.
        val threatMetrixSessionId = if (configProvider.isThreatMetrixEnabled()) threatMetrixService.sessionId else null

        // The fresh quote is compared with the reviewed one using ==; any difference skips
        // posting. Errors from the rate fetch, the post or the account reload all reach the
        // private showError.
        imtService.getExchangeRate(exchangeRateRequest).flatMapCompletable {
            if (transfer.quote == it) {
                // The posted copy takes its quote and timestamp from the fresh response, so it
                // carries the values that were just compared.
                imtService.postTransfer(transfer.copy(quoteTimeStamp = it.quoteDate, quote = it, threatMetrixSessionId = threatMetrixSessionId)).flatMap {

                    if (configProvider.isDraftMode) {
                        view.showEmptyState()
                    } else {
                        view.showSuccess()
                    }
                    view.showSubmitted()

                    view.showCurrencyCode(it.formatReceipt())
                    view.setSubmitEnabled(false)

                    // The chain completes only after fetchBasicAccounts emits, and ignoreElement
                    // drops its value. A failure there still goes to showError, even though the
                    // transfer has already been posted.
                    accountService.run {
                        clearBasicAccountsCache()
                        fetchBasicAccounts()
                    }
                }.ignoreElement()
            } else {
                // fromAction runs the quote update when the Completable is subscribed, and the
                // chain then completes without error.
                Completable.fromAction { showQuoteUpdate(it) }
            }
        }.subscribe({ }, { showError(it) })
    }

    /**
     * Invalidate current quote and show updated quote
     * @param updatedQuote from refreshed exchange rate
     * @param transfer with quote to be replaced
     */
    fun acceptUpdatedQuote(updatedQuote: Quote, transfer: InternationalTransfer) {
        // Only the quote is replaced here; submitTransfer fetches the rate again, so a quote that
        // has moved once more leads to another update prompt.
        val updatedRequest = transfer.copy(quote = updatedQuote)
        view.showTransferDetails(updatedRequest)
        submitTransfer(updatedRequest)
    }

    /**
     * Show quote details
     * @param quote to be shown
     */
    fun showQuoteDetails(quote: Quote) {
        view.showQuoteDetails(quote)
    }

    /**
     * Call when user tries sharing the receipt
     * @param reviewItems to be shared
     */
    fun shareReceipt(reviewItems: List<ReviewItem>) {
        // Each row is formatted the same way ReviewAdapter does and written as "label: value".
        // Rows are joined by newlines, with none after the last, so Fee 5.0 and Total 105.0 give
        // two lines. A null value prints as "null" through the string template, and spans are lost
        // when the value becomes plain text.
        val stringBuilder = StringBuilder()
        val subject = configProvider.companyName + " - International transfer receipt"
        reviewItems.forEachIndexed { i, item ->
            val detail = when {
                item.isAUDCurrency -> item.content?.toDouble()?.let { formatCurrencySpanned(it) }
                item.isForeignCurrency -> item.content?.toDouble()?.let { formatCurrencySpanned(it, currencySymbol = "") }
                else -> item.content
            }
            stringBuilder.append("${item.label}: $detail")
            if (i < reviewItems.size - 1) stringBuilder.append("\n")
        }

        view.showConfirmation(subject, stringBuilder.toString())
    }

    /**
     * Call if confirmation is required
     */
    fun onConfirmationRequired() {
        if (configProvider.isNavigateBackEnabled) view.navigateBack()
        else view.showRetry()
    }

    /**
     * Refresh review with given request
     * @param updatedTransfer for refresh related operations
     */
    fun refreshReview(updatedTransfer: InternationalTransfer) {
        // Shows the new transfer at once, then reloads the rows asynchronously; unlike loadReview,
        // it changes neither the country header nor the dismiss or submitted state.
        view.showTransferDetails(updatedTransfer)
        fetchReviewItems(updatedTransfer).subscribe(
            { view.showCurrencies(it) },
            {
                view.showError(it)
                Timber.w(it)
            }
        )
    }

    /**
     * Builds rows in a fixed display order once the source account has been fetched; the account
     * supplies only the From row's name. Optional fields add a row only when non-null, but both
     * address rows are always added, possibly with empty text.
     */
    private fun fetchReviewItems(request: InternationalTransfer): Single<List<ReviewItem>> {
        val country = imtService.findCountryByCode(request.financialBankDetails.countryCode)
        return accountService.fetchBasicAccount(request.account).map { account ->
            mutableListOf<ReviewItem>().apply {
                // Amounts are stored as plain number strings, and the flags, not the labels, tell
                // the display code to format them as currency.
                add(ReviewItem("AUD", request.quote.audAmount.toString(), isAUDCurrency = true))
                add(ReviewItem(request.quote.toCurrencyCode, request.quote.foreignAmount.toString(), isForeignCurrency = true))

                add(ReviewItem("Exch. rate", "1 AUD = ${request.quote.exchangeRate} ${request.quote.toCurrencyCode}"))
                add(ReviewItem("Transfer fee", request.quote.transferFee.toString(), isAUDCurrency = true))
                // Total is the AUD amount plus the fee; for example, 1000 and 12 give 1012.
                add(ReviewItem("Total", "${request.quote.audAmount + request.quote.transferFee}", isAUDCurrency = true))

                request.financialBankDetails.bankName?.run { add(ReviewItem("Bank", this)) }
                // Each part that is present ends in a newline and missing parts are skipped, so
                // the country name, looked up again from the code, comes last. With no parts
                // present and an unknown code, the text is empty.
                val bankAddress = request.financialBankDetails.run {
                    val address1 = bankAddress?.run { "$this\n" }.orEmpty()
                    val address2 = stateProvince?.run { "$this\n" }.orEmpty()
                    val address3 = postCode?.run { "$this\n" }.orEmpty()
                    val city = city?.run { "$this\n" }.orEmpty()
                    val country = imtService.findCountryByCode(request.financialBankDetails.countryCode)?.name.orEmpty()
                    "$address1$address2$address3$city$country"
                }
                add(ReviewItem("Bank Address", bankAddress))

                // Both IBAN account types label the number "IBAN"; any other type, or an unknown
                // country, gives "Bank account".
                val isIbanCountry = country?.accountType == AccountType.IBAN_NON_MANDATORY
                        || country?.accountType == AccountType.IBAN_MANDATORY
                request.financialBankDetails.bankAccountOrIban?.let {
                    if (isIbanCountry) add(ReviewItem("IBAN", it)) else add(ReviewItem("Bank account", it))
                }

                // Only the NZ country paired with NZD currency labels the routing code "BSB";
                // every other pair uses "Routing code".
                if (country?.code == "NZ" && request.quote.toCurrencyCode == "NZD") {
                    request.financialBankDetails.routingCode?.let { add(ReviewItem("BSB", it)) }
                } else request.financialBankDetails.routingCode?.let { add(ReviewItem("Routing code", it)) }

                request.financialBankDetails.swiftCode?.let { add(ReviewItem("Swift Code", it)) }

                // The free-text purpose is used only for OTHER with non-blank text; OTHER with
                // blank text falls back to the category's string form.
                if (!request.otherPurpose.isNullOrBlank() && request.purposeOfPayment == ExpenseCategory.OTHER) {
                    add(ReviewItem("Purpose", request.otherPurpose.toString()))
                } else {
                    add(ReviewItem("Purpose", request.purposeOfPayment.toString()))
                }

                add(ReviewItem("Payee", request.beneficiaryDetails.name))
                // Uses the same newline-joined layout as the bank address, but here the postcode
                // comes after the city.
                val payeeAddress = request.beneficiaryDetails.run {
                    val address1 = addressLine1?.run { "$this\n" }.orEmpty()
                    val address2 = addressLine2?.run { "$this\n" }.orEmpty()
                    val address3 = addressLine3?.run { "$this\n" }.orEmpty()
                    val city = city?.run { "$this\n" }.orEmpty()
                    val postCode = postcode?.run { "$this\n" }.orEmpty()
                    val country = imtService.findCountryByCode(request.beneficiaryDetails.countryCode)?.name.orEmpty()
                    "$address1$address2$address3$city$postCode$country"
                }
                add(ReviewItem("Payee Address", payeeAddress))

                request.beneficiaryDetails.phone?.let { add(ReviewItem("Phone", it)) }

                request.beneficiaryDetails.taxId?.let { add(ReviewItem("Tax ID", it)) }

                request.beneficiaryDetails.relationship?.let { add(ReviewItem("Relationship", it)) }

                request.beneficiaryDetails.referenceOne?.let { add(ReviewItem("Reference one", it)) }
                request.beneficiaryDetails.referenceTwo?.let { add(ReviewItem("Reference two", it)) }

                // The From row pairs the fetched account name with the request's account ID as
                // subContent, masked with the configured format when masking is on.
                request.account?.let { toAccount ->
                    add(
                        ReviewItem(
                            "From", account.name,
                            subContent = if (configProvider.isAccountMaskingEnabled) {
                                StringUtils.maskAccount(ResourceIds.accountMask, configProvider.accountMaskFormat, toAccount)
                            } else toAccount
                        )
                    )
                }
            }
        }
    }

    /**
     * Submit stays disabled until submitTransfer runs again, which acceptUpdatedQuote does.
     */
    private fun showQuoteUpdate(quote: Quote) {
        view.setSubmitEnabled(false)
        val strUpdatedRate = buildUpdatedRateMessage(quote)
        view.showQuote(quote, strUpdatedRate)
    }

    private fun showError(throwable: Throwable) {
        view.setSubmitEnabled(false)
        // Submit is disabled in every case. Each error code is matched case-insensitively, and
        // only while its toggle is on; any other code, or a disabled toggle, shows the localized
        // message.
        val error = ErrorResponse.fromThrowable(throwable)
        when {
            configProvider.isLockedAccountEnabled && error.code.equals("f00036", true) ->
                view.showLockedError(error.getLocalizedMessage())
            configProvider.isReviewOnErrorEnabled && error.code.equals("v00009", true) ->
                view.showReview()
            else -> view.showErrorMessage(error.getLocalizedMessage())
        }

    }

    /**
     * For example, rate 0.65, foreign-based, NZD 650 and AUD 1000 give "The updated exchange rate
     * is 0.65." followed by "NZD 650 will now be AUD $1000"; the escaped dollar prints a literal
     * sign.
     */
    private fun buildUpdatedRateMessage(quote: Quote): String = buildString {
        append("The updated exchange rate is ")
        quote.run {
            append("${exchangeRate}.\n")
            if (useForeignCurrencyAsBase) {
                append("$toCurrencyCode $foreignAmount will now be AUD \$$audAmount")
            } else {
                append("AUD \$$audAmount will now be $toCurrencyCode $foreignAmount")
            }
        }
    }

    /**
     * A pattern using "a" gives times such as "3:05 pm". The receipt number is the authorisation
     * code up to its first dot, so "ABC123.7" gives "ABC123" and a code without a dot is used
     * whole. With no time, only the number is shown.
     */
    private fun InternationalTransferReceipt.formatReceipt(): String {
        // Lower-case the AM/PM markers
        return time?.run {
            "${dateFormat.format(this).replace("AM", "am").replace("PM", "pm")} " +
                    "- Receipt No. ${authorisationCode.substringBefore(".")}"
        } ?: "Receipt No. ${authorisationCode.substringBefore(".")}"
    }
}
