/*
 * Tells DiffUtil that two rows are the same item when label and content match, and that their
 * contents are unchanged only when the whole items are equal.
 */
package app.imt

import androidx.recyclerview.widget.DiffUtil
import app.banking.ReviewItem

internal class ReviewDiffCallback : DiffUtil.ItemCallback<ReviewItem>() {
    override fun areContentsTheSame(oldItem: ReviewItem, newItem: ReviewItem): Boolean = oldItem == newItem
    override fun areItemsTheSame(oldItem: ReviewItem, newItem: ReviewItem): Boolean =
        oldItem.label == newItem.label && oldItem.content == newItem.content
}
