/*
 * Binds one review item into a row with label, header and an optional multi-line body. The edit
 * icon is shown, and clicks are forwarded, only when the item is marked editable.
 */
package app.paymentreview

import android.text.SpannableStringBuilder
import android.view.View
import app.ui.binding.ImageTextRowBinding
import app.util.setVisible

internal class PaymentReviewEditableViewHolder(
    private val binding: ImageTextRowBinding
) : PaymentReviewAdapter.ViewHolder(binding) {

    override fun bind(
        paymentReviewItem: PaymentReviewItem,
        clickListener: (PaymentReviewItem, Int) -> Unit
    ) {
        binding.run {
            subtitleText.text = paymentReviewItem.label
            titleText.text = paymentReviewItem.header

            // An empty body hides the value text so the row collapses; body ["A", "B"] shows as
            // "A\nB".
            if (paymentReviewItem.body.isEmpty()) {
                valueText.visibility = View.GONE
            } else {
                valueText.text = paymentReviewItem.body.joinTo(SpannableStringBuilder(), separator = "\n")
                valueText.visibility = View.VISIBLE
            }

            // A null editable flag counts as not editable.
            iconImage.setVisible(paymentReviewItem.editable ?: false)
        }
        // The listener is set again on every bind. The editable check runs at click time, so
        // clicks on non-editable items are dropped.
        itemView.setOnClickListener {
            if (paymentReviewItem.editable == true) {
                clickListener(paymentReviewItem, bindingAdapterPosition)
            }
        }
    }
}
