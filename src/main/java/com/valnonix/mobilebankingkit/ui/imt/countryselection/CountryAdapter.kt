/*
 * Shows countries as single-text rows and hands the tapped row's Country to the CountryListener
 * given at construction. When a new list is submitted, ListAdapter uses CountryDiffCallback to
 * work out which rows changed.
 */
package com.valnonix.mobilebankingkit.ui.imt.countryselection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valnonix.mobilebankingkit.model.imt.Country
import app.ui.binding.SingleTextBinding

class CountryAdapter (bankCountryListener: CountryListener) :
    ListAdapter<Country, CountryAdapter.CountryViewHolder>(CountryDiffCallback()) {

    /**
     * One listener is shared by every view holder and is passed in again on each bind.
     */
    private val listener = bankCountryListener

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val country: Country = getItem(position)
        holder.bind(country, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val itemView = SingleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CountryViewHolder(itemView)
    }

    interface CountryListener {

        fun onCountrySelected(country: Country)

    }

    class CountryViewHolder (
        viewBinding: SingleTextBinding
    ) : RecyclerView.ViewHolder(viewBinding.root) {

        private val binding = viewBinding

        /**
         * The click listener is replaced on every bind, so a recycled item view reports the
         * country it now shows, not the one it showed before.
         */
        fun bind(country: Country, countryListener: CountryListener) {
            binding.tvMessage.text = country.name

            itemView.setOnClickListener {
                countryListener.onCountrySelected(country)
            }
        }
    }

    class CountryDiffCallback : DiffUtil.ItemCallback<Country>() {

        override fun areItemsTheSame(oldItem: Country, newItem: Country): Boolean {
            // Identity uses Country's equals on the whole object. areContentsTheSame is only
            // consulted for pairs where this returns true.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Country, newItem: Country): Boolean {
            return oldItem.id == newItem.id
                    && oldItem.code == newItem.code
                    && oldItem.name == newItem.name
                    && oldItem.active == newItem.active
        }

    }

}
