/*
 * Shows only the item's label, rendered as HTML through setHtmlText. The header, body and click
 * listener are ignored.
 */
package app.paymentreview

import app.ui.binding.SimpleTextBinding4
import app.util.setHtmlText

internal class PaymentReviewWarningViewHolder(
    private val binding: SimpleTextBinding4
) : PaymentReviewAdapter.ViewHolder(binding) {

    override fun bind(
        paymentReviewItem: PaymentReviewItem,
        clickListener: (PaymentReviewItem, Int) -> Unit
    ) {
        binding.run {
            textView.setHtmlText(itemView.context, paymentReviewItem.label)
        }
    }
}
