/*
 * Groups optional payment rows, scheduled transfers in pelsaRio, a spend summary, and transaction
 * details keyed by date-time. Every field defaults to null, so any part may be absent.
 */
package app.payment2

import org.threeten.bp.LocalDateTime

import app.account.enums.SpendSummary
import app.status2.AccountTransactionRow

import com.valnonix.mobilebankingkit.model.schedule.ScheduledTransfer
import com.valnonix.mobilebankingkit.model.transaction.history.TransactionDetail

class ScheduleOverview(
    val payments: List<AccountTransactionRow>? = null,
    val pelsaRio: List<ScheduledTransfer>? = null,
    val summary: SpendSummary? = null,
    val transactionsByKey: Map<LocalDateTime, List<TransactionDetail>>? = null,
)
