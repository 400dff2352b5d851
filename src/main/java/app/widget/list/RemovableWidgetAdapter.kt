/*
 * Shows a fixed list of dashboard widget settings as icon rows in a RecyclerView. Each row's
 * center icon reports its setting to the remove listener, and its trailing icon reports it to the
 * menu listener. The adapter works out whether a row is last so that row can drop its divider. The
 * holders reattach both listeners on every bind because they are reused for other items.
 */
package app.widget.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IconRowBinding
import app.settings.DashboardWidgetSetting
import app.util.setVisible

class RemovableWidgetAdapter(
    private val widgetOptionList: List<DashboardWidgetSetting>,
    private val removeItemListener: (DashboardWidgetSetting) -> Unit,
    private val menuIconClickListener: (DashboardWidgetSetting) -> Unit
) : RecyclerView.Adapter<RemovableWidgetAdapter.RemovableViewHolder>() {

    override fun onBindViewHolder(holder: RemovableViewHolder, position: Int) {
        // With 3 items, position 2 gives true and that row hides its divider.
        val isLast = (itemCount - 1) == position
        holder.bind(
            widgetOptionList[position],
            isLast,
            removeItemListener,
            menuIconClickListener
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RemovableViewHolder {
        val binding = IconRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RemovableViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return widgetOptionList.size
    }

    class RemovableViewHolder(val binding: IconRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            widgetOption: DashboardWidgetSetting,
            isLast: Boolean,
            removeItemListener: (DashboardWidgetSetting) -> Unit,
            menuIconClickListener: (DashboardWidgetSetting) -> Unit
        ) {
            // INVISIBLE keeps the icon's layout space, unlike GONE, which the trailing icon uses.
            if (widgetOption.expandable) {
                binding.centerIcon.visibility = View.VISIBLE
            } else {
                binding.centerIcon.visibility = View.INVISIBLE
            }
            // The listener is set again on each bind so that a recycled holder reports its current
            // setting, not a previous one.
            binding.centerIcon.setOnClickListener { removeItemListener.invoke(widgetOption) }
            binding.caption.text = itemView.context.getString(widgetOption.titleRes)
            binding.divider.setVisible(!isLast)
            // A null messageRes removes the trailing icon entirely; otherwise that resource
            // becomes its image.
            widgetOption.messageRes?.let {
                binding.trailingIcon.visibility = View.VISIBLE
                binding.trailingIcon.setImageResource(it)
            } ?: run {
                binding.trailingIcon.visibility = View.GONE
            }
            binding.trailingIcon.setOnClickListener { menuIconClickListener.invoke(widgetOption) }
        }
    }
}
