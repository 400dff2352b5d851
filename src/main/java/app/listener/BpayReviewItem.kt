/*
 * Holds one BPAY payment for review: biller, payer, amount, next date, frequency and an optional
 * remaining count.
 */
package app.listener

import org.threeten.bp.LocalDate
import app.payments2.Frequency

data class BpayReviewItem(
    val billerName: String,
    val billerCode: String,
    val billerNumber: String,
    val amount: Double,
    val payerName: String,
    val payerAccountNumber: String,
    val nextDate: LocalDate,
    val remaining: Int?,
    val frequency: Frequency,
)
