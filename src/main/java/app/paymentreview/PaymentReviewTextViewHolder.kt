/*
 * Binds a review item into three text views: label, header, and a newline-joined body that is
 * hidden when empty. The click listener is not used.
 */
package app.paymentreview

import android.text.SpannableStringBuilder
import android.view.View
import app.ui.binding.TextTripleBinding

internal class PaymentReviewTextViewHolder(
    private val binding: TextTripleBinding
) : PaymentReviewAdapter.ViewHolder(binding) {

    override fun bind(
        paymentReviewItem: PaymentReviewItem,
        clickListener: (PaymentReviewItem, Int) -> Unit
    ) {
        binding.run {
            largemaintxt.text = paymentReviewItem.label
            medium.text = paymentReviewItem.header

            normaltxt.apply {
                // Visibility is set in both branches, so a reused view never keeps the previous
                // item's state.
                if (paymentReviewItem.body.isEmpty()) {
                    visibility = View.GONE
                } else {
                    text = paymentReviewItem.body.joinTo(SpannableStringBuilder(), separator = "\n")
                    visibility = View.VISIBLE
                }
            }
        }
    }
}
