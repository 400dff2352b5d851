/*
 * Adapts a list of InsuranceItem values to RecyclerView rows, with DiffUtil working out which rows
 * changed between submitted lists. submitList copies the input into an internal list and hands the
 * differ a fresh copy. onCreateViewHolder always builds a PolicyViewHolder, and onBindViewHolder
 * passes each item and the click callback to it.
 */
package com.valnonix.mobilebankingkit.ui.accounts.insurance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valnonix.mobilebankingkit.service.InsuranceService
import com.valnonix.mobilebankingkit.service.ServiceLocator
import app.data.FeatureToggles
import app.ui.binding.BarrierFormBinding2

class InsuranceAdapter(
    private val onClickListener: (InsuranceItem) -> Unit
) :
    ListAdapter<InsuranceAdapter.InsuranceItem, InsuranceAdapter.InsuranceViewHolder>(PolicyDiffCallback()) {

    private val policies = mutableListOf<InsuranceItem>()
    /**
     * A null list empties the rows: policies is cleared and an empty copy is submitted.
     */
    override fun submitList(list: List<InsuranceItem>?) {
        policies.clear()
        list?.let { policies.addAll(it) }
        // A new list instance each time, so the differ sees the change
        super.submitList(ArrayList(policies))
    }

    override fun onBindViewHolder(holder: InsuranceViewHolder, position: Int) {
        val model = getItem(position)
        holder.bind(model, onClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsuranceViewHolder {
        val binding: BarrierFormBinding2 =
            BarrierFormBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        // Every row uses PolicyViewHolder whatever viewType is, with its service taken from
        // ServiceLocator.branchService.
        return PolicyViewHolder(binding, FeatureToggles.getInstance(), ServiceLocator.branchService)
    }

    abstract class InsuranceViewHolder(
        view: View,
        private val insuranceService: InsuranceService
    ) : RecyclerView.ViewHolder(view) {
        abstract fun bind(model: InsuranceItem, onClickListener: (InsuranceItem) -> Unit)
    }

    interface InsuranceItem {
        fun isSamePolicy(other: InsuranceItem): Boolean
    }

    class PolicyDiffCallback : DiffUtil.ItemCallback<InsuranceItem>() {

        /**
         * Row identity comes from isSamePolicy, so a PolicyItem matches only another PolicyItem
         * with an equal policy number.
         */
        override fun areItemsTheSame(oldItem: InsuranceItem, newItem: InsuranceItem): Boolean {
            return oldItem.isSamePolicy(newItem)
        }

        override fun areContentsTheSame(oldItem: InsuranceItem, newItem: InsuranceItem): Boolean {
            // Uses equals, which PolicyItem does not override, so contents match only for the same
            // instance and a rebuilt item is rebound.
            return oldItem == newItem
        }
    }
}
