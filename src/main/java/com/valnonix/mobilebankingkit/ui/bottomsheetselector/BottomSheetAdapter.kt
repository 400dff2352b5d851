/*
 * Lists the bottom sheet selector's items and keeps at most one of them selected. submitList keeps
 * its own reference to the list. A tap clears the selected flag on every item in that list, sets
 * it on the tapped item, rebinds all rows and then passes the item to the click callback. Rows
 * draw only GenericViewModel items, showing the label and a check icon when the item is selected.
 */
package com.valnonix.mobilebankingkit.ui.bottomsheetselector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.ui.binding.TitleTextBinding
import resources.R

class BottomSheetAdapter(
    private val onItemClick: ((BottomSheetSelector.BottomSheetSelection) -> Unit)?
) : BottomSheetSelector.BaseSelectorAdapter<BottomSheetSelector.BottomSheetSelection, BottomSheetSelector.SelectorViewHolder>(
    onItemClick, ItemDiffCallback()
) {

    /**
     * Stays null until submitList is called. In that case selectItem clears nothing and only marks
     * the tapped item.
     */
    private var items: List<BottomSheetSelector.BottomSheetSelection>? = null

    class ItemDiffCallback : DiffUtil.ItemCallback<BottomSheetSelector.BottomSheetSelection>() {
        override fun areItemsTheSame(
            oldItem: BottomSheetSelector.BottomSheetSelection,
            newItem: BottomSheetSelector.BottomSheetSelection
        ): Boolean {
            // Items match only when they are the same instance, so an equal but newly created
            // object counts as a different row.
            return newItem === oldItem
        }

        override fun areContentsTheSame(
            oldItem: BottomSheetSelector.BottomSheetSelection,
            newItem: BottomSheetSelector.BottomSheetSelection
        ): Boolean {
            // Uses equals, which for GenericViewModel compares value, label and the selected flag.
            return newItem == oldItem
        }
    }

    override fun submitList(items: List<BottomSheetSelector.BottomSheetSelection>?) {
        this.items = items
        super.submitList(items)
    }

    private fun selectItem(adapter: BottomSheetAdapter, item: BottomSheetSelector.BottomSheetSelection) {
        // Example: with A selected, tapping B unsets A, sets B, and the full rebind below moves
        // the check icon from A's row to B's.
        adapter.items?.filter {
            it.isSelected()
        }?.forEach {
            it.setSelected(false)
        }
        item.setSelected(true)

        // The flags change in place and no new list is submitted, so the rows are rebound here to
        // show the new state.
        adapter.notifyDataSetChanged()

        adapter.onItemClick?.invoke(item)
    }

    override fun onBindViewHolder(holder: BottomSheetSelector.SelectorViewHolder, position: Int) {
        val item = getItem(position)

        // The tapped item is routed through selectItem, so the selection is updated before the
        // outer onItemClick sees it.
        holder.bindItem(item) {
            selectItem(this, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            TitleTextBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    class ItemViewHolder(
        private val viewBinding: TitleTextBinding
    ) : BottomSheetSelector.SelectorViewHolder(viewBinding) {

        private val checkedIcon: Int = R.drawable.checkedDrawable
        private val uncheckedIcon: Int = R.drawable.uncheckedDrawable

        override fun bindItem(
            vm: BottomSheetSelector.BottomSheetSelection,
            onClick: ((model: BottomSheetSelector.BottomSheetSelection) -> Unit)?
        ) {
            // Only GenericViewModel items are drawn. For any other type neither the text nor a
            // click listener is set.
            if (vm is GenericViewModel) {
                viewBinding.titleText.text = vm.label

                if (vm.isSelected()) {
                    // The check icon goes in the end slot. An unselected row has all of its
                    // compound drawables cleared.
                    viewBinding.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, checkedIcon, 0)
                } else {
                    viewBinding.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }

                itemView.setOnClickListener {
                    notifyClick(onClick, vm, it)
                }
            }
        }

        private fun notifyClick(onClick: ((model: BottomSheetSelector.BottomSheetSelection) -> Unit)?, vm: BottomSheetSelector.BottomSheetSelection, it: View) {
            onClick?.invoke(vm)
        }
    }
}
