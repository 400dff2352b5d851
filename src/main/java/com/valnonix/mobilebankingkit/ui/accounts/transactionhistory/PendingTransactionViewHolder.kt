/*
 * Renders one pending transaction row. bind first sets the pending background and text colours,
 * shows the subtitle, sets the right divider and hides the left divider and arrow. It then calls
 * bindDescription, bindAmount and bindIcon in that order, and each may override those defaults:
 * the subtitle is hidden again when there is no effective date, the amount colour replaces the
 * shared title colour, and the arrow comes back only when its toggle is on.
 */
package com.valnonix.mobilebankingkit.ui.accounts.transactionhistory

import android.view.View
import androidx.core.content.ContextCompat
import app.data.FeatureToggles
import app.resources.StringIds
import app.resources.DrawableIds
import app.ui.binding.ConstraintGuideBinding
import app.util.formatCurrency
import app.util.nullIfBlank
import app.util.setVisible
import com.valnonix.mobilebankingkit.model.account.UncollectedFund
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryAdapter.TransactionHistoryItem
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryAdapter.TransactionHistoryViewHolder
import java.text.SimpleDateFormat
import java.util.Locale

class PendingTransactionViewHolder(private val viewBinding: ConstraintGuideBinding) :
        TransactionHistoryViewHolder(viewBinding) {

    /**
     * The pattern comes from FeatureToggles, and the English locale fixes the language of month
     * and day names.
     */
    private val dateFormat =
            SimpleDateFormat(
                    FeatureToggles.getInstance().pendingTransactionDescription,
                    Locale.ENGLISH
            )

    /**
     * A missing debit or credit counts as 0.0 and the larger side wins. Debit 50.0 with credit
     * null gives -50.0 in the debit colour, while equal sides such as 20.0 and 20.0 give +20.0 in
     * the credit colour.
     */
    private fun bindAmount(context: View, model: UncollectedFund) {
        val debitAmount = model.debitAmount ?: 0.0
        val creditAmount = model.creditAmount ?: 0.0
        val isDebit = debitAmount > creditAmount
        val amount = if (isDebit) -debitAmount else creditAmount
        val color = if (isDebit) StringIds.pendingDebitColor else StringIds.pendingCreditColor

        viewBinding.titleText.apply {
            text = formatCurrency(amount)
            setTextColor(ContextCompat.getColor(context.context, color))
        }
    }

    private fun bindDescription(model: UncollectedFund) {
        // Merchant "Shop" with description "Coffee" gives "Shop - Coffee". A blank merchant falls
        // back to the description alone, and when both are blank the text is empty.
        val description =
                model.merchantName.nullIfBlank()?.let {
                    val desc = model.description.nullIfBlank()
                    if (desc != null) {
                        "$it - $desc"
                    } else {
                        it
                    }
                }
                        ?: model.description.nullIfBlank()
                        ?: ""

        viewBinding.valueText.text = description

        val effectiveDate = model.effectiveDate
        if (effectiveDate != null) {
            viewBinding.subtitleText.text = dateFormat.format(effectiveDate)
            viewBinding.subtitleText.visibility = View.VISIBLE
        } else {
            viewBinding.subtitleText.visibility = View.GONE
        }
    }

    private fun bindIcon() {
        viewBinding.arrowIcon.apply {
            if (FeatureToggles.getInstance().displayArrowPendingPayments) {
                setImageResource(DrawableIds.pendingArrow)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    override fun bind(model: TransactionHistoryItem) {
        if (model !is PendingTransactionItem) {
            return
        }

        viewBinding.contentLayout.setBackgroundColor(
                ContextCompat.getColor(itemView.context, StringIds.pendingBackgroundColor)
        )
        val color = ContextCompat.getColor(itemView.context, StringIds.pendingTextColor)
        viewBinding.valueText.setTextColor(color)
        viewBinding.titleText.setTextColor(color)
        viewBinding.subtitleText.setVisible(true)
        // The last row of the group has no right divider.
        viewBinding.rightDivider.setVisible(!model.isLastItem)

        val uncollectedFund = model.uncollectedFund

        // hide
        viewBinding.leftDivider.setVisible(false)
        viewBinding.arrowIcon.setVisible(false)

        bindDescription(uncollectedFund)
        bindAmount(itemView, uncollectedFund)
        bindIcon()
    }
}
