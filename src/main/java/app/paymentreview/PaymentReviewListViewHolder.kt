/*
 * Renders a review item as a title followed by a bulleted list, inflating one bullet row per
 * non-blank body entry into the month layout on every bind.
 */
package app.paymentreview

import android.view.LayoutInflater
import app.resources.DrawableIds
import app.ui.binding.TextImageBinding
import app.ui.binding.TwoTextRowBinding3

internal class PaymentReviewListViewHolder(
    private val binding: TwoTextRowBinding3
) : PaymentReviewAdapter.ViewHolder(binding) {

    override fun bind(
        paymentReviewItem: PaymentReviewItem,
        clickListener: (PaymentReviewItem, Int) -> Unit
    ) {
        binding.run {
            titleText.text = paymentReviewItem.label
            // Clearing first keeps a reused holder from keeping the previous item's rows and
            // stacking duplicates.
            monthLayout.removeAllViewsInLayout()
            paymentReviewItem.body.forEach {
                // Blank entries are skipped, so body ["Jan", " ", "Feb"] yields two bullets.
                if (it.isNotBlank()) {
                    val childBinding = TextImageBinding.inflate(LayoutInflater.from(itemView.context))
                    monthLayout.addView(childBinding.root.apply {
                        childBinding.iconImage.setImageResource(DrawableIds.ic_list_bullet)
                        childBinding.titleText.text = it
                    })
                }
            }
        }
        // The child views were replaced, so a fresh layout pass is requested.
        itemView.forceLayout()
    }
}
