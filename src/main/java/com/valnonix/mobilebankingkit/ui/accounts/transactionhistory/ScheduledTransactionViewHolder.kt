/*
 * Renders one scheduled transfer row. bind fills the date, description, payer, payee and
 * recurrence labels from the ScheduledTransfer, then shows either a variable-amount text or a
 * signed, coloured amount. Only rows whose transfer reports viewOnly as false show icon3 and get a
 * click listener that passes the whole item to the constructor callback; all other rows have no
 * click action.
 */
package com.valnonix.mobilebankingkit.ui.accounts.transactionhistory

import android.content.Context
import androidx.core.content.ContextCompat
import app.data.FeatureToggles
import app.payments2.Frequency
import app.payments2.PaymentType
import app.resources.ResourceIds
import app.resources.StringIds
import app.ui.binding.DetailPanelBinding2
import app.util.formatCurrency
import app.util.nullIfBlank
import app.util.setVisible
import com.valnonix.mobilebankingkit.model.schedule.ScheduledTransfer
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryAdapter.TransactionHistoryItem
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryAdapter.TransactionHistoryViewHolder
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

class ScheduledTransactionViewHolder(
    private val viewBinding: DetailPanelBinding2,
    private val onScheduledClickListener: (TransactionHistoryItem) -> Unit
) : TransactionHistoryViewHolder(viewBinding) {

    private val dateFormatter = DateTimeFormatter.ofPattern(
            FeatureToggles.getInstance().scheduleViewDateFormat,
            Locale.ENGLISH
    )

    private fun onItemClick(model: TransactionHistoryItem) {
        onScheduledClickListener(model)
    }

    /**
     * Drops only nulls, so an empty string still adds a separator, and all nulls give an empty
     * string.
     */
    private fun joinNonNull(vararg items: String?) = items.filter { it != null }.joinToString(" - ")

    /**
     * A ONE_OFF transfer returns only its own label. Otherwise the frequency and count are joined
     * with " / ": a weekly transfer with 5 transfers gives the weekly label, " / ", then "5" and
     * the count suffix. A null count or a count of 999 uses the unlimited text instead, and a
     * frequency with no mapping leaves only the count part.
     */
    private fun formatRecurrence(context: Context, transfer: ScheduledTransfer): String {
        if (transfer.getFrequency() == Frequency.ONE_OFF) {
            return context.getString(ResourceIds.frequencyOneOff)
        }

        val frequency = when (transfer.getFrequency()) {
            Frequency.ONE_OFF -> ResourceIds.frequencyOneOff
            Frequency.DAILY -> ResourceIds.frequencyDaily
            Frequency.WEEKLY -> ResourceIds.frequencyWeekly
            Frequency.FORTNIGHTLY -> ResourceIds.frequencyFortnightly
            Frequency.MONTHLY -> ResourceIds.frequencyMonthly
            Frequency.QUARTERLY -> ResourceIds.frequencyQuarterly
            Frequency.HALF_YEARLY -> ResourceIds.frequencyHalfYearly
            Frequency.YEARLY -> ResourceIds.frequencyYearly
            else -> null
        }?.let { context.getString(it) }

        val frequencyType = (transfer.getNumberOfTransfers()?.takeUnless {
            it == 999
        }?.let {
            "$it ${context.getString(ResourceIds.transferCountSuffix)}"
        } ?: context.getString(ResourceIds.transferCountUnlimited))

        return frequency?.let { "$it / $frequencyType" } ?: frequencyType
    }

    /**
     * INSTITUTION and MEMBERSHIP both show the payee account name and number, and BPAY shows the
     * biller name and code. Any other type uses the payee account title with the account number.
     */
    private fun formatParties(transfer: ScheduledTransfer) = when (transfer.getType()) {
        PaymentType.INSTITUTION ->
            joinNonNull(transfer.getPayeeAccountName(), transfer.getPayeeAccountNumber())
        PaymentType.BPAY ->
            joinNonNull(transfer.getBillerName(), transfer.getBillerCode())
        PaymentType.MEMBERSHIP ->
            joinNonNull(transfer.getPayeeAccountName(), transfer.getPayeeAccountNumber())
        else ->
            joinNonNull(transfer.getPayeeAccountTitle(), transfer.getPayeeAccountNumber())
    }

    private fun bindAmount(model: ScheduledTransactionItem) {
        val transfer = model.scheduledTransfer
        // The sign and colour come from the item's debit flag, not from the sign of
        // transfer.getAmount().
        val amount = if (model.isDebit) -transfer.getAmount() else transfer.getAmount()
        val color = if (model.isDebit) StringIds.debitAmountColor else StringIds.creditAmountColor

        viewBinding.titleText.apply {
            text = formatCurrency(amount)
            setTextColor(ContextCompat.getColor(itemView.context, color))
        }
    }

    override fun bind(model: TransactionHistoryItem) {
        if (model !is ScheduledTransactionItem) {
            return
        }
        viewBinding.divider3.setVisible(!model.isLastItem)
        val transfer = model.scheduledTransfer
        viewBinding.label1.text = dateFormatter.format(transfer.getNextTransferDate())

        // Uses the lodgement reference first, then the description, skipping either when blank,
        // and ends with the fixed no-description string.
        viewBinding.label2.text = transfer.getLodgementReference().nullIfBlank()
                ?: transfer.getDescription().nullIfBlank() ?: itemView.context.getString(ResourceIds.noDescription)

        viewBinding.label3.text = joinNonNull(transfer.getPayerAccountName(), transfer.getPayerAccountNumber())
        viewBinding.label5.text = formatParties(transfer)
        viewBinding.label4.text = formatRecurrence(itemView.context, transfer)

        // Comparing with true treats a null flag like false, so the amount is shown.
        if (transfer.getVariableAmount() == true) {
            viewBinding.titleText.text = itemView.context.getString(ResourceIds.variableAmount)
        } else {
            bindAmount(model)
        }
        // A null viewOnly counts as view-only here, so icon3 stays hidden and the row is not
        // clickable.
        viewBinding.icon3.setVisible(transfer.getViewOnly() == false)

        if (transfer.getViewOnly() == false) {
            itemView.setOnClickListener { onItemClick(model) }
        } else {
            // Clears any listener left by an earlier bind of this holder to an editable transfer.
            itemView.setOnClickListener(null)
        }
    }
}
