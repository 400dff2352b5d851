package category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SingleTextBinding2

/**
 * The spend tracker's row of category chips; a tap reports the chip's category name.
 */
class CategoryAdapter(
    private val onCategoryClick: (String) -> Unit
) : ListAdapter<CategoryItem, CategoryAdapter.CategoryViewHolder>(CategoryDiffCallback()) {

    class CategoryDiffCallback : DiffUtil.ItemCallback<CategoryItem>() {
        override fun areItemsTheSame(oldItem: CategoryItem, newItem: CategoryItem): Boolean = oldItem.name == newItem.name

        override fun areContentsTheSame(oldItem: CategoryItem, newItem: CategoryItem): Boolean = oldItem == newItem
    }

    class CategoryViewHolder(private val binding: SingleTextBinding2) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CategoryItem, onCategoryClick: (String) -> Unit) {
            binding.textView.text = item.name
            // The selected chip is drawn in its selected state.
            binding.textView.isSelected = item.isSelected
            itemView.setOnClickListener { onCategoryClick(item.name) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
        CategoryViewHolder(SingleTextBinding2.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(getItem(position), onCategoryClick)
    }
}
