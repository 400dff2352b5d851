/*
 * Shows a SELECTABLE shortcut with its default icon and label, dimmed when the item already has an
 * index. Taps and long presses on itemLayout go to the adapter's callbacks with the bound item.
 */
package app.dashboard

import android.view.View
import androidx.core.content.ContextCompat
import app.resources.StringIds
import app.ui.binding.IconTextItemBinding

class SelectableViewHolder(private val binding: IconTextItemBinding) : DashboardAdapter.BaseViewHolder(binding) {

    override fun bind(
        item: DashboardShortcut,
        onClicked: (DashboardShortcut) -> Unit,
        onLongClicked: (View, DashboardShortcut) -> Boolean,
    ) {
        binding.labelText.text = itemView.resources.getString(item.label)
        binding.iconImage.setImageResource(item.icon.defaultIcon())
        // Only the default index -1 gives full opacity; any other value, such as 2, gives 0.3.
        // Both alphas are set on every bind so a recycled row never keeps the previous item's
        // dimming.
        val alpha = if (item.index == -1) 1f else 0.3f
        binding.iconImage.alpha = alpha
        binding.labelText.setTextColor(ContextCompat.getColor(binding.labelText.context, StringIds.labelColor))
        binding.labelText.alpha = alpha
        binding.itemLayout.setOnClickListener { onClicked(item) }
        binding.itemLayout.setOnLongClickListener { onLongClicked(it, item) }
    }
}
