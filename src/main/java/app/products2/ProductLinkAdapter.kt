/*
 * Shows product links as a RecyclerView list. Each row shows the link's label and passes that link
 * to the click lambda given to the constructor. ProductLinkDiffCallback treats two links as the
 * same row when their linkUrl values match, and as unchanged when they are equal. Submitted lists
 * therefore rebind only the rows that changed.
 */
package app.products2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BarrierImageBinding
import ui.productlinks.ProductLinkCategory

class ProductLinkAdapter(private val onProductLinkClick: (ProductLinkCategory.ProductLink) -> Unit) : ListAdapter<ProductLinkCategory.ProductLink, ProductLinkAdapter.ProductLinkViewHolder>(
    ProductLinkDiffCallback()
) {

    /**
     * Assigned from the parent in onCreateViewHolder, so it cannot be read before the first holder
     * is created.
     */
    private lateinit var context: Context

    class ProductLinkViewHolder(private val binding: BarrierImageBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(productLink: ProductLinkCategory.ProductLink, onProductLinkClick: (ProductLinkCategory.ProductLink) -> Unit) {
            binding.labelText.text = productLink.linkLabel

            // The listener is set again on every bind, so a recycled row reports the link it
            // currently shows.
            itemView.setOnClickListener {
                onProductLinkClick(productLink)
            }
        }
    }

    override fun onBindViewHolder(holder: ProductLinkViewHolder, position: Int) {
        val productLink = getItem(position)
        holder.bind(productLink, onProductLinkClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductLinkViewHolder {
        context = parent.context
        // attachToParent is false because RecyclerView adds the row view itself.
        val binding = BarrierImageBinding.inflate(LayoutInflater.from(context), parent, false)
        return ProductLinkViewHolder(binding)
    }

    class ProductLinkDiffCallback : DiffUtil.ItemCallback<ProductLinkCategory.ProductLink>() {
        override fun areContentsTheSame(oldItem: ProductLinkCategory.ProductLink, newItem: ProductLinkCategory.ProductLink): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: ProductLinkCategory.ProductLink, newItem: ProductLinkCategory.ProductLink): Boolean {
            // Two different links that share a linkUrl count as one item when the list is diffed.
            return oldItem.linkUrl == newItem.linkUrl
        }
    }
}
