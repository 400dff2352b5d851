package app.dashboard

import android.view.View
import androidx.core.content.ContextCompat
import app.resources.StringIds
import app.ui.binding.ItemRowBinding
import app.util.setVisible

class SelectedViewHolder(private val binding: ItemRowBinding) :
    DashboardAdapter.BaseViewHolder(binding) {

    override fun bind(
        item: DashboardShortcut,
        onClicked: (DashboardShortcut) -> Unit,
        onLongClicked: (View, DashboardShortcut) -> Boolean,
    ) {
        binding.titleText.text = itemView.resources.getString(item.label)
        binding.rightIcon.setImageResource(item.icon.defaultIcon())

        // An empty slot (blank deep-link key) has a muted title and no remove button. Otherwise
        // the normal colour is used and removal is shown.
        val hasDeepLinkKey = item.deepLinkKey.isBlank()
        val StringId = if (hasDeepLinkKey) StringIds.mutedLabelColor else StringIds.labelColor
        binding.titleText.setTextColor(ContextCompat.getColor(itemView.context, StringId))
        binding.leftIcon.setVisible(!hasDeepLinkKey)
        binding.contentLayout.setOnClickListener {
            onClicked(item)
        }
        binding.contentLayout.setOnLongClickListener {
            onLongClicked(it, item)
        }
    }
}
