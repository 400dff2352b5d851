/*
 * Shows ProductLinkCategory items in a RecyclerView, one row per item, each inflated from
 * ImageTextBinding with the item's label as text and its iconRes as the icon background.
 * ListAdapter diffs each submitted list against the previous one through ProductDiffCallback.
 * Tapping a row passes that row's item to the onProductClick callback supplied at construction.
 */
package product.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageTextBinding
import ui.productlinks.ProductLinkCategory

class ProductAdapter(
    private val onProductClick: (ProductLinkCategory) -> Unit
) : ListAdapter<ProductLinkCategory, ProductAdapter.ProductViewHolder>(ProductDiffCallback()) {

    private lateinit var context: Context
    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) =
        holder.bind(getItem(position), onProductClick)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        context = parent.context
        val binding = ImageTextBinding.inflate(LayoutInflater.from(context), parent, false)
        return ProductViewHolder(binding)
    }

    class ProductDiffCallback : DiffUtil.ItemCallback<ProductLinkCategory>() {
        override fun areItemsTheSame(
            oldItem: ProductLinkCategory,
            newItem: ProductLinkCategory
        ): Boolean {
            // Identity comparison: a new list of equal but distinct instances counts as all-new
            // items, so rows are removed and inserted rather than rebound.
            return oldItem === newItem
        }

        override fun areContentsTheSame(
            oldItem: ProductLinkCategory,
            newItem: ProductLinkCategory
        ): Boolean {
            // Runs only for pairs that passed the identity check, and compares label alone.
            return oldItem.label == newItem.label
        }
    }

    class ProductViewHolder(private val binding: ImageTextBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(product: ProductLinkCategory, onProductClick: ((ProductLinkCategory) -> Unit)) {
            binding.labelView.text = product.label
            binding.iconView.setBackgroundResource(product.iconRes)
            // The listener is replaced on every bind, so a recycled row reports its current item.
            itemView.setOnClickListener { onProductClick(product) }
        }
    }
}
