/*
 * Renders tax countries as icon rows, each showing the country name with a trailing icon visible
 * only when that entry is selected. Lists submitted to the ListAdapter are diffed with
 * ItemDiffCallback, and each row is bound through CountryViewHolder, which is handed the click
 * callback given at construction.
 */
package app.payee.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IconRowBinding
import app.util.setVisible

internal class TinCountryAdapter(
    private val clickListener: (TinCountrySelectionViewModel) -> Unit
) : ListAdapter<TinCountrySelectionViewModel, TinCountryAdapter.CountryViewHolder>(
    ItemDiffCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder =
        CountryViewHolder(IconRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        holder.bind(getItem(position), clickListener)
    }

    internal class ItemDiffCallback : DiffUtil.ItemCallback<TinCountrySelectionViewModel>() {
        /**
         * Identity needs both the country code and the selected flag, so toggling selection makes
         * DiffUtil treat the row as a different item rather than as a changed one.
         */
        override fun areItemsTheSame(
            oldItem: TinCountrySelectionViewModel,
            newItem: TinCountrySelectionViewModel
        ): Boolean = oldItem.country.code == newItem.country.code && oldItem.selected == newItem.selected

        override fun areContentsTheSame(
            oldItem: TinCountrySelectionViewModel,
            newItem: TinCountrySelectionViewModel
        ): Boolean = oldItem == newItem
    }

    internal class CountryViewHolder(private val binding: IconRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            viewModel: TinCountrySelectionViewModel,
            clickListener: (TinCountrySelectionViewModel) -> Unit
        ) {
            binding.caption.text = viewModel.country.name

            binding.trailingIcon.setVisible(viewModel.selected)

            // The listener is set again on every bind, so a recycled row reports the view model it
            // currently shows.
            itemView.setOnClickListener {
                clickListener.invoke(viewModel)
            }
        }
    }
}
