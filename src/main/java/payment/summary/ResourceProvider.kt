package payment.summary

import app.status2.PaymentType
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.model.transaction.receipt.PaymentReceipt
import java.text.SimpleDateFormat

/**
 * The text of the payment receipt screen, read from the resources by its screen.
 */
interface ResourceProvider {
    val continueLabel: String
    val editLabel: String
    val cancelLabel: String
    val fromLabel: String
    val toLabel: String
    val amountLabel: String
    val dateLabel: String
    val referenceLabel: String
    val headerLabel: String
    val totalLabel: String
    val linkLabel: String
    val nameLabel: String
    val emailLabel: String
    val phoneLabel: String
    val addressLabel: String
    val categoryLabel: String
    val summaryLabel: String
    val dismissLabel: String
    val okLabel: String
    val retryLabel: String
    val doneLabel: String
    val homeLabel: String
    val shareLabel: String
    val submitLabel: String
    val receiptIdLabel: String
    val statusLabel: String
    val payerLabel: String
    val timeLabel: String
    val descriptionLabel: String
    val referenceNumberLabel: String
    val amountDueLabel: String
    val balanceLabel: String
    val noteLabel: String
    val feeLabel: String
    val copyLabel: String

    fun getPaymentTypeLabel(paymentType: PaymentType): String

    fun getBankLabel(fiName: String): String

    fun formatAccountLabel(accountNumber: String, includeBankName: Boolean): String

    fun getPaymentCountLabel(numberOfPayments: String): String

    /** The account number laid out by a pattern such as "### ### ###", one digit a '#'. */
    fun formatAccountNumber(accountNumber: String, format: String): String

    fun getSignatoriesLabel(signatoriesCount: Int, numberOfSignatories: String): String

    /** The receipt as plain text, for sharing. */
    fun buildReceiptText(
        paymentReceipt: PaymentReceipt?,
        payment: Payment,
        fromAccountData: AccountBasicData?,
        toAccountData: AccountBasicData?,
        dateFormat: SimpleDateFormat,
    ): String

    fun accountPayeeLabel(): String
    fun aliasPayeeLabel(): String
    fun bpayPayeeLabel(): String
    fun institutionPayeeLabel(): String
    fun selfPayeeLabel(): String
    fun analyticsCategory(): String
    fun openAccountAnalyticsAction(): String
    fun repeatPaymentAnalyticsAction(): String
    fun endToEndIdTitle(): String
    fun firstPaymentDateTitle(): String
    fun frequencyTitle(): String
    fun numberOfPaymentsTitle(): String
    fun ongoingText(): String
    fun payeeTitle(): String
    fun paymentScreenTitle(): String
    fun repaymentScreenTitle(): String
    fun transferRequestScreenTitle(): String
    fun nppPaymentStatus(): String
    fun paymentStatus(): String
    fun pendingPaymentStatus(): String
    fun pendingTransferStatus(): String
    fun scheduledPaymentStatus(): String
    fun scheduledTransferStatus(): String
    fun transferRequestStatus(): String
    fun transferStatus(): String
    fun primaryPaymentButtonText(): String
    fun primaryTransferButtonText(): String
    fun secondaryPaymentButtonText(): String
    fun secondaryTransferButtonText(): String
    fun highlightedPaymentButtonText(): String
    fun highlightedTransferButtonText(): String
}
