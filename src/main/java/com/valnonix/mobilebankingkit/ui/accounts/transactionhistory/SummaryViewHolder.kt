/*
 * Binds the header row. The start text is either a placeholder title or the formatted date. The
 * end text shows the amount through a resource chosen by the same branch and is coloured by its
 * sign, or it is hidden when there is no amount.
 */
package com.valnonix.mobilebankingkit.ui.accounts.transactionhistory

import androidx.core.content.ContextCompat
import app.data.FeatureToggles
import app.resources.ResourceIds
import app.resources.StringIds
import app.ui.binding.SplitGuidelineBinding
import app.util.formatCurrency
import app.util.setVisible
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryAdapter.TransactionHistoryItem
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryAdapter.TransactionHistoryViewHolder
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

class SummaryViewHolder(
        private val viewBinding: SplitGuidelineBinding
) : TransactionHistoryViewHolder(viewBinding) {

    private val dateFormatter =
            DateTimeFormatter.ofPattern(
                    FeatureToggles.getInstance().transactionHistoryDateFormat,
                    Locale.ENGLISH
            )

    override fun bind(model: TransactionHistoryItem) {
        if (model is SummaryItem) {
            // Set in both branches, so the amount uses the placeholder wording exactly when the
            // title does.
            val messageRes: Int
            if (model.isPlaceholder) {
                viewBinding.startText.text = itemView.resources.getString(ResourceIds.summaryPlaceholderTitle)
                messageRes = ResourceIds.summaryPlaceholderAmount
            } else {
                viewBinding.startText.text = dateFormatter.format(model.date)
                messageRes = ResourceIds.summaryAmount
            }

            // A null amount hides the end text without changing its text or colour.
            viewBinding.endText.setVisible(model.amount != null)
            model.amount?.let {
                viewBinding.endText.text =
                        itemView.resources.getString(
                                messageRes,
                                formatCurrency(it)
                        )
                viewBinding.endText.setTextColor(
                        ContextCompat.getColor(
                                itemView.context,
                                if (it > 0) StringIds.creditAmountColor else StringIds.debitAmountColor
                        )
                )
            }
        }
    }
}
