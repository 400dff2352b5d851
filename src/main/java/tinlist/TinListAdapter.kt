package tinlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IconRowBinding
import member.TinCountry

/**
 * The countries a member has declared a TIN for, one row each.
 */
class TinListAdapter : ListAdapter<TinListAdapter.CountryItem, TinListAdapter.CountryViewHolder>(ItemDiffCallback()) {

    data class CountryItem(val country: TinCountry)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder =
        CountryViewHolder(IconRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        holder.binding.caption.text = getItem(position).country.name
    }

    class CountryViewHolder(val binding: IconRowBinding) : RecyclerView.ViewHolder(binding.root)

    class ItemDiffCallback : DiffUtil.ItemCallback<CountryItem>() {
        override fun areItemsTheSame(oldItem: CountryItem, newItem: CountryItem): Boolean =
            oldItem.country.code == newItem.country.code

        override fun areContentsTheSame(oldItem: CountryItem, newItem: CountryItem): Boolean = oldItem == newItem
    }
}
