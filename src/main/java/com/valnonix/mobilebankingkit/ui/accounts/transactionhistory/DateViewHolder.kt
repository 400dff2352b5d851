/*
 * Shows one line of text for an item: when bound to a TransactionItem, it fills messageText from
 * the item's string resource. When the item has a date, that date is formatted with a pattern
 * taken from FeatureToggles and passed in as the format argument.
 */
package com.valnonix.mobilebankingkit.ui.accounts.transactionhistory

import app.data.FeatureToggles
import app.ui.binding.SingleTextBinding5
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryAdapter.TransactionHistoryItem
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryAdapter.TransactionHistoryViewHolder
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

class DateViewHolder(
        private val viewBinding: SingleTextBinding5
) : TransactionHistoryViewHolder(viewBinding) {

    /**
     * The pattern is read once, when the holder is built, and the English locale keeps month and
     * day names in English whatever the device language.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern(
            FeatureToggles.getInstance().transactionDescription,
            Locale.ENGLISH
    )

    override fun bind(model: TransactionHistoryItem) {
        if (model is TransactionItem) {
            // A null date fetches the resource with no format argument.
            viewBinding.messageText.text = model.date?.let {
                itemView.context.getString(model.messageRes, dateFormatter.format(it))
            } ?: itemView.context.getString(model.messageRes)
        }
    }
}
