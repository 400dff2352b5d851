/*
 * Shows a DASHBOARD shortcut as an icon and title whose look is fixed by the compact and ripple
 * flags given at construction. Compact uses the default icon and label colour, otherwise the
 * accent icon and accent colour. Ripple puts a theme-resolved background on headerItems, otherwise
 * it clears the background. Taps go through ClickListener, which calls onClicked from onSafeClick,
 * and long presses go straight to onLongClicked.
 */
package app.dashboard

import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import listeners.SafeClickListener
import app.resources.StringIds
import app.ui.binding.HeaderRowBinding
import res.AttrRes

class DashboardViewHolder(
    private val binding: HeaderRowBinding,
    private val compact: Boolean,
    private val ripple: Boolean,
) : DashboardAdapter.BaseViewHolder(binding) {
    override fun bind(
        item: DashboardShortcut,
        onClicked: (DashboardShortcut) -> Unit,
        onLongClicked: (View, DashboardShortcut) -> Boolean,
    ) {
        binding.headerTitle.text = itemView.resources.getString(item.label)
        if (compact) {
            binding.headerIcon.setImageResource(item.icon.defaultIcon())
            binding.headerTitle.setTextColor(ContextCompat.getColor(itemView.context, StringIds.labelColor))
        } else {
            binding.headerIcon.setImageResource(item.icon.accentIcon())
            binding.headerTitle.setTextColor(ContextCompat.getColor(itemView.context, StringIds.accentLabelColor))
        }

        if (ripple) {
            val outValue = TypedValue()
            // With resolveRefs true, resourceId is the final resource; if the theme lacks the
            // attribute it stays 0, and setBackgroundResource(0) removes the background.
            itemView.context.theme.resolveAttribute(AttrRes.rippleBackground, outValue, true)
            binding.headerItems.setBackgroundResource(outValue.resourceId)
        } else {
            // Clears any background the layout itself declares.
            binding.headerItems.background = null
        }

        // Listeners are set on every bind because a recycled holder shows other items, and each
        // new ClickListener captures the current one.
        binding.headerItems.setOnClickListener(ClickListener(onClicked, item))
        binding.headerItems.setOnLongClickListener { onLongClicked(it, item) }
    }

    /**
     * Holds the bound item so onSafeClick can pass it to onClicked.
     */
    class ClickListener(
        private val onClicked: (DashboardShortcut) -> Unit,
        private val item: DashboardShortcut,
    ) : SafeClickListener() {
        override fun onSafeClick(v: View) {
            onClicked(item)
        }
    }
}
