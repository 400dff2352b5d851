/*
 * Lists payment review rows with a ListAdapter, choosing a view holder for each item from the
 * item's ReceiptSectionType. getItemViewType returns that enum's ordinal, and onCreateViewHolder
 * maps the same ordinals back to a binding and holder, so the two must stay in step. Every holder
 * implements bind from the nested abstract ViewHolder. The generic click listener is passed on
 * each bind, while the consent callbacks go only to the NPP holder at creation.
 */
package app.paymentreview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageTextRowBinding
import app.ui.binding.SimpleTextBinding4
import app.ui.binding.SwitchRowBinding
import app.ui.binding.TextTripleBinding
import app.ui.binding.TwoTextRowBinding3
import androidx.viewbinding.ViewBinding

class PaymentReviewAdapter(
        private val clickListener: (PaymentReviewItem, Int) -> Unit,
        private val nppDataSharingSwitchCheckListener: (PaymentReviewItem) -> Unit,
        private val nppDataSharingMoreInformationClickListener: () -> Unit
) : ListAdapter<PaymentReviewItem, PaymentReviewAdapter.ViewHolder>(PaymentReviewAdapter.DiffCallback()) {

    /**
     * Each bind receives the current item at that position plus the adapter-wide click listener.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position), clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Five section types are handled; any other ordinal throws, so a new ReceiptSectionType
        // needs a branch here.
        return when (viewType) {
            ReceiptSectionType.REVIEW_ITEM.ordinal -> {
                val binding = ImageTextRowBinding.inflate(layoutInflater, parent, false)
                PaymentReviewEditableViewHolder(binding)
            }
            ReceiptSectionType.WARNING.ordinal -> {
                val binding = SimpleTextBinding4.inflate(layoutInflater, parent, false)
                PaymentReviewWarningViewHolder(binding)
            }
            ReceiptSectionType.SIGNATORIES.ordinal -> {
                val binding = TextTripleBinding.inflate(layoutInflater, parent, false)
                PaymentReviewTextViewHolder(binding)
            }
            ReceiptSectionType.RECEIPT_SIGNATORIES.ordinal -> {
                val binding = TwoTextRowBinding3.inflate(layoutInflater, parent, false)
                PaymentReviewListViewHolder(binding)
            }
            ReceiptSectionType.NPP_PII_DATA_SHARING_CONSENT.ordinal -> {
                val binding = SwitchRowBinding.inflate(layoutInflater, parent, false)
                NppDataSharingViewHolder(binding, nppDataSharingSwitchCheckListener, nppDataSharingMoreInformationClickListener)
            }
            else -> throw RuntimeException("Unexpected view type: $viewType")
        }
    }

    override fun getItemViewType(position: Int): Int = getItem(position).viewType.ordinal

    /**
     * Rows count as the same row when their labels match, so labels should be unique within a
     * list; contents are compared with isSameAs.
     */
    internal class DiffCallback : DiffUtil.ItemCallback<PaymentReviewItem>() {

        override fun areItemsTheSame(oldItem: PaymentReviewItem, newItem: PaymentReviewItem): Boolean =
                oldItem.label == newItem.label

        override fun areContentsTheSame(oldItem: PaymentReviewItem, newItem: PaymentReviewItem): Boolean =
                oldItem.isSameAs(newItem)
    }

    /**
     * Subclasses take any ViewBinding and use its root as the item view.
     */
    abstract class ViewHolder(viewBinding: ViewBinding) : RecyclerView.ViewHolder(viewBinding.root) {

        abstract fun bind(paymentReviewItem: PaymentReviewItem, clickListener: (PaymentReviewItem, Int) -> Unit)
    }
}
