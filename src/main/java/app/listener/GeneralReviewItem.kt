/*
 * Holds one general payment for review: payee, payer, amount, optional description, schedule, and
 * flags for internal transfers and member payments.
 */
package app.listener

import org.threeten.bp.LocalDate
import app.payments2.Frequency

data class GeneralReviewItem(
    val payeeName: String,
    val payeeBsb: String,
    val payeeNumber: String,
    val amount: Double,
    val payerName: String,
    val payerAccountNumber: String,
    val description: String?,
    val nextDate: LocalDate,
    val remaining: Int?,
    val frequency: Frequency,
    val isInternalTransfer : Boolean,
    val isMemberPayment : Boolean
)
