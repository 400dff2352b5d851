/*
 * Shows a PAY_OPTIONS shortcut with its label and accent icon, and sends taps and long presses on
 * itemLayout to the adapter's callbacks with the bound item.
 */
package app.dashboard

import android.view.View
import app.ui.binding.ListItemBinding

class PayOptionsViewHolder(private val binding: ListItemBinding) :
    DashboardAdapter.BaseViewHolder(binding) {

    override fun bind(
        item: DashboardShortcut,
        onClicked: (DashboardShortcut) -> Unit,
        onLongClicked: (View, DashboardShortcut) -> Boolean,
    ) {
        binding.itemText.text = itemView.resources.getString(item.label)
        binding.itemIcon.setImageResource(item.icon.accentIcon())
        binding.itemLayout.setOnClickListener { onClicked(item) }
        binding.itemLayout.setOnLongClickListener { onLongClicked(it, item) }
    }
}
