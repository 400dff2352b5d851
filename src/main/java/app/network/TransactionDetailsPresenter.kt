/*
 * Fills a transaction-details view from a JSON response. If the NPP toggle is on and the JSON
 * carries a non-empty NppPaymentId, a coroutine fetches the payment from nppService and pushes its
 * dates, payee, amount, balance, description, receipt reference and scheme fields to the view;
 * some empty values trigger an extra view call, and any exception ends in an error message.
 * Otherwise a fixed sequence of view calls runs and the view is filled from the JSON fields alone.
 * The shared dateFormat gets its time zone on every response, before either branch formats a date.
 */
package app.network

import app.auth.ErrorResponse
import app.data.FeatureToggles
import app.util.formatCurrency
import app.util.parseDate
import com.valnonix.mobilebankingkit.model.payee.npp.NppPayee
import com.valnonix.mobilebankingkit.service.PaymentConfigService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.CoroutineContext

class TransactionDetailsPresenter(
    private val view: PaymentAmountView2,
    private val coroutineContext: CoroutineContext,
    private val nppService: PaymentConfigService
) : ResponseListener {

    /**
     * Shared by both branches; its time zone is assigned in onResponse before any format call.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("EEEE d MMMM, yyyy", Locale.UK)
    /**
     * The dollar sign is a literal prefix in DecimalFormat, so 1234.5 formats as "$1,234.50".
     */
    private val amountFormat: DecimalFormat = DecimalFormat("$#,###,##0.00")

    override fun onStart() {
        view.clearFields()
    }

    override fun onResponse(transactionDetails: JSONObject) {
        dateFormat.timeZone = TimeZone.getTimeZone("Australia/Adelaide")
        // optString yields an empty string for a missing key, so a response without an id takes
        // the non-NPP branch.
        val paymentId = transactionDetails.optString("NppPaymentId")

        if (FeatureToggles.getInstance().isNppEnabled() && !paymentId.isNullOrEmpty()) {
            view.setSubmitEnabled(true)
            // The scope is built from the injected context, so that context decides which thread
            // runs the view calls below.
            CoroutineScope(coroutineContext).launch {
                try {
                    // A null payment becomes a NullPointerException here, which the catch below
                    // turns into an error message.
                    val payment = nppService.getPayment(paymentId)!!
                    view.setSubmitEnabled(false)

                    // --- Date Handling ---
                    val effectiveDateStr = transactionDetails.optString("EffectiveDate", "null")
                    // The "null" default matches the sentinel that isDateChanged tests, so a
                    // missing key is treated like a literal null.
                    val createDateStr = transactionDetails.optString("CreateDate", "null")

                    // The effective date is shown only when it falls on a different calendar day
                    // from the create date.
                    if (isDateChanged(effectiveDateStr, createDateStr)) {
                        effectiveDateStr.parseDate(true)?.let { date ->
                            val formattedDate = dateFormat.format(date)
                            view.showPayeeName(formattedDate)
                            view.showEmptyState()
                        }
                    }

                    createDateStr.parseDate(true)?.let { date ->
                        val formattedDate = dateFormat.format(date)
                        view.showErrorMessage(formattedDate)
                    }

                    // --- Payee and Amount Display ---
                    var payeeIdentifier = payment.payeeIdentifier
                    // For example, bsb "123-456" and account "1234" give "123-456 | 1234"; with no
                    // account the identifier is empty even when a bsb is present.
                    if (payeeIdentifier == null) {
                        val bsb = payment.payeeBsb
                        val accountNumber = payment.payeeAccountNumber
                        payeeIdentifier = if (accountNumber != null) {
                            val bsbPrefix = if (bsb == null) "" else "$bsb | "
                            "$bsbPrefix$accountNumber"
                        } else {
                            ""
                        }
                    }
                    val payeeName = payment.payeeName ?: ""
                    view.showBsbAndAccount(payeeName, payeeIdentifier)

                    // A null amount is shown as a formatted 0.0.
                    val amount = payment.amount ?: 0.0
                    val formattedAmount = amount.formatCurrency()
                    view.setAmount(formattedAmount)

                    // --- Balance Display ---
                    val balance = transactionDetails.optDouble("Balance").takeUnless { it.isNaN() }?.let { amountFormat.format(it) }.orEmpty()
                    view.showCurrency(balance)

                    // --- Description Display ---
                    val description = payment.description ?: ""
                    view.showFee(description)
                    if (description.isEmpty()) {
                        view.close()
                    }

                    // --- Receipt Display ---
                    val debitAmount = transactionDetails.optDouble("DebitAmount", 0.0)
                    val creditAmount = transactionDetails.optDouble("CreditAmount", 0.0)

                    // Debit is tested first, so when both amounts are positive and a debit receipt
                    // exists, the debit reference wins and companyName is appended after " | ".
                    val referenceText = if (debitAmount > 0.0 && payment.receiptNumber != null) {
                        val reference = payment.receiptNumber
                        val debtorName = "${payment.debtorName ?: ""} | ${FeatureToggles.getInstance().companyName}"
                        view.showWarning(debtorName)
                        reference
                    } else if (creditAmount > 0.0 && payment.creditReceiptNumber != null) {
                        val reference = payment.creditReceiptNumber
                        val debtorName = payment.debtorName ?: ""
                        view.showWarning(debtorName)
                        reference
                    } else {
                        ""
                    }
                    // The chosen reference can still be null, so this falls back to an empty
                    // string.
                    view.showAccountName(referenceText ?: "")

                    // --- Other Details Display ---
                    val endToEndId = payment.endToEndId ?: ""
                    view.showTitle(endToEndId)
                    if (endToEndId.isEmpty()) {
                        view.navigateToReceipt()
                    }

                    val creditorReference = payment.creditorReference ?: ""
                    view.showReference(creditorReference)
                    if (creditorReference.isEmpty()) {
                        view.hideLoading()
                    }

                    val identification = payment.identification ?: ""
                    view.showDate(identification)
                    if (identification.isEmpty()) {
                        view.showAccountPicker()
                    }

                    val schemeName = payment.schemeName ?: ""
                    view.showDescription(schemeName)
                    if (schemeName.isEmpty()) {
                        view.hideKeyboard()
                    }

                    // --- Speed Display ---
                    if (payment.serviceOverlayType == NppPayee.NppSpeed.FAST) {
                        view.dismissDialog()
                    }
                } catch (e: Exception) {
                    // Reached when the fetch or any mapping step throws. The exception is
                    // converted through ErrorResponse for the message.
                    view.setSubmitEnabled(false)
                    val error = ErrorResponse.fromThrowable(e)
                    view.showBalance(error.getLocalizedMessage())
                }
            }
        } else {
            // Non-NPP flow
            view.showLoading()
            view.setSubmitEnabled(false)
            view.showReceiptError()
            view.showSuccess()
            view.navigateToReceipt()
            view.hideLoading()
            view.showAccountPicker()
            view.hideKeyboard()
            view.showConfirmation()

            val effectiveDateStr = transactionDetails.optString("EffectiveDate", "null")
            val createDateStr = transactionDetails.optString("CreateDate", "null")

            if (isDateChanged(effectiveDateStr, createDateStr)) {
                effectiveDateStr.parseDate(true)?.let { effectiveDate ->
                    view.showPayeeName(dateFormat.format(effectiveDate))
                    view.showEmptyState()
                }
            }
            createDateStr.parseDate(true)?.let { createDate ->
                view.showErrorMessage(dateFormat.format(createDate))
            }

            // LongDescription takes the place of the payment description used in the NPP branch.
            val longDescription = transactionDetails.optString("LongDescription", "")
            view.showFee(longDescription)
            if (longDescription.isEmpty()) {
                view.close()
            }

            val balance = transactionDetails.optDouble("Balance").takeUnless { it.isNaN() }?.let { amountFormat.format(it) }.orEmpty()
            view.showCurrency(balance)

            val debitAmount = transactionDetails.optDouble("DebitAmount", 0.0)
            val creditAmount = transactionDetails.optDouble("CreditAmount", 0.0)
            // The larger of the two amounts is shown; for example, credit 50 and debit 0 gives 50.
            // A row carries only one of the two, so the missing one counts as 0.
            val amount = if (creditAmount > debitAmount) creditAmount else debitAmount

            // Uses amountFormat rather than formatCurrency, so the output is in the
            // "$#,###,##0.00" form.
            view.setAmount(amountFormat.format(amount))
        }
    }

    // region Helpers
    private fun isSameDay(date1: Date?, date2: Date?): Boolean {
        // A null date leaves its calendar at the current time, so an unparsable string is compared
        // as if it were now.
        val calendar1 = Calendar.getInstance()
        val calendar2 = Calendar.getInstance()

        date1?.let { calendar1.time = it }
        date2?.let { calendar2.time = it }

        // Year and day-of-year are compared in the default time zone. For example, 31 Dec and 1
        // Jan differ in both fields, so the result is false.
        var result = calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
        result = calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR) && result

        return result
    }

    private fun isDateChanged(effectiveDateStr: String, createDateStr: String): Boolean {
        // The comparison ignores case, so "NULL" or "null" in either string skips the comparison
        // and counts as unchanged.
        return if ("null".compareTo(effectiveDateStr, ignoreCase = true) != 0 && "null".compareTo(
                createDateStr, ignoreCase = true
            ) != 0
        ) {
            !isSameDay(
                effectiveDateStr.parseDate(false),
                createDateStr.parseDate(false)
            )
        } else {
            false
        }
    }
    // endregion
}
