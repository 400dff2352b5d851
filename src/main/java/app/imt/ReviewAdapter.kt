/*
 * Shows ReviewItem rows in a RecyclerView, each inflated from IconTextRowBinding. ListAdapter
 * compares submitted lists with ReviewDiffCallback, onBindViewHolder passes each item to its
 * holder, and the holder uses the item's currency flags to choose how the content text is
 * formatted.
 */
package app.imt

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.banking.ReviewItem
import app.ui.binding.IconTextRowBinding
import app.util.formatCurrencySpanned
import app.util.setVisible

internal class ReviewAdapter : ListAdapter<ReviewItem, ReviewAdapter.ReviewViewHolder>(ReviewDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        val binding = IconTextRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReviewViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    internal class ReviewViewHolder(private val viewBinding: IconTextRowBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {

        /**
         * Icon and value views are hidden first because holders are recycled, and an earlier row
         * may have left the value text showing; it reappears only when subContent is not blank.
         */
        fun bind(reviewItem: ReviewItem) = viewBinding.run {
            iconImage.setVisible(false)
            valueText.setVisible(false)
            subtitleText.text = reviewItem.label

            val content: CharSequence? = when {
                reviewItem.isAUDCurrency -> reviewItem.content?.toDouble()?.let { formatCurrencySpanned(it) }
                reviewItem.isForeignCurrency -> reviewItem.content?.toDouble()?.let { formatCurrencySpanned(it, currencySymbol = "") }
                else -> reviewItem.content
            }

            titleText.text = content

            if (!reviewItem.subContent.isNullOrBlank()) {
                valueText.setVisible(true)
                valueText.text = reviewItem.subContent
            }
        }
    }
}
