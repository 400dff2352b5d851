/*
 * Shows a list of DashboardShortcut values in a RecyclerView, picking one of four view holders
 * from each item's SelectionState. submitList copies the incoming list, keeps that copy for
 * getItems and hands it to ListAdapter, whose DiffCallback compares items by equality.
 * getItemViewType returns the state's ordinal, onCreateViewHolder maps that ordinal back to a
 * holder and binding, and onBindViewHolder passes the item and both callbacks to the holder's
 * bind. The compact and ripple flags are read only when a DASHBOARD holder is created, so they
 * must be set before holders exist.
 */
package app.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.HeaderRowBinding
import app.ui.binding.IconTextItemBinding
import app.ui.binding.ItemRowBinding
import app.ui.binding.ListItemBinding

/**
 * The default onLongClicked returns false, so a long press is left unconsumed unless a handler is
 * given.
 */
class DashboardAdapter(
    private val onClicked: (DashboardShortcut) -> Unit = {},
    private val onLongClicked: (View, DashboardShortcut) -> Boolean = { _, _ -> false },
) : ListAdapter<DashboardShortcut, DashboardAdapter.BaseViewHolder>(DiffCallback()) {

    // Read only in onCreateViewHolder, so changing it later does not restyle holders that already
    // exist.
    private var compact = false
    private var ripple = false
    // Replaced, not merged, on each submitList call.
    private var items: ArrayList<DashboardShortcut> = ArrayList()

    // items changes at once, while the list that getItem reads is swapped by ListAdapter after its
    // diff finishes, so the two can differ for a moment.
    override fun submitList(list: List<DashboardShortcut>?) {
        // keep a private copy of the submitted list; a null list becomes empty
        super.submitList(ArrayList<DashboardShortcut>().also { newList -> list?.let { newList.addAll(it) } }.also { this.items = it })
    }

    // Reads the adapter's current list, not items.
    fun getShortcut(position: Int): DashboardShortcut = getItem(position)

    fun getItems(): List<DashboardShortcut> {
        return this.items
    }

    // Both checks use data-class equality, so an item with any changed field counts as a removal
    // plus an insertion rather than a change in place.
    class DiffCallback : DiffUtil.ItemCallback<DashboardShortcut>() {
        override fun areItemsTheSame(oldItem: DashboardShortcut, newItem: DashboardShortcut) = oldItem == newItem
        override fun areContentsTheSame(oldItem: DashboardShortcut, newItem: DashboardShortcut) = oldItem == newItem
    }

    abstract class BaseViewHolder(viewBinding: ViewBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        abstract fun bind(
            item: DashboardShortcut,
            onClicked: (DashboardShortcut) -> Unit,
            onLongClicked: (View, DashboardShortcut) -> Boolean,
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, onClicked, onLongClicked)
    }

    // viewType is the SelectionState ordinal from getItemViewType. A type with no branch here
    // throws.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            SelectionState.PAY_OPTIONS.ordinal -> PayOptionsViewHolder(ListItemBinding.inflate(inflater, parent, false))
            // The current compact and ripple values are fixed into this holder for its whole life.
            SelectionState.DASHBOARD.ordinal -> DashboardViewHolder(HeaderRowBinding.inflate(inflater, parent, false), compact, ripple)
            SelectionState.SELECTABLE.ordinal -> SelectableViewHolder(IconTextItemBinding.inflate(inflater, parent, false))
            SelectionState.SELECTED.ordinal -> SelectedViewHolder(ItemRowBinding.inflate(inflater, parent, false))
            else -> throw RuntimeException("Unexpected view type: $viewType")
        }
    }

    // Takes effect only for DASHBOARD holders created after the call.
    fun setCompact(enabled: Boolean) {
        this.compact = enabled
    }

    fun setRipple(enabled: Boolean) {
        this.ripple = enabled
    }

    // The ordinal is both produced here and matched in onCreateViewHolder, so reordering
    // SelectionState constants keeps them consistent.
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type.ordinal
    }
}
