/*
 * Lists the dashboard widget settings that can be added, one titled image per row. Tapping a row's
 * icon passes its setting to the add listener, which is reattached on every bind because holders
 * are recycled. The title resource fills the subtitle view and the description resource fills the
 * title view.
 */
package app.widget.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TitledImageBinding
import app.settings.DashboardWidgetSetting
import app.util.setVisible

class WidgetOptionAdapter(
    private val widgetOptionList: List<DashboardWidgetSetting>,
    private val addItemListener: (DashboardWidgetSetting) -> Unit
) : RecyclerView.Adapter<WidgetOptionAdapter.OptionViewHolder>() {

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(widgetOptionList[position], addItemListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val binding = TitledImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OptionViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return widgetOptionList.size
    }

    class OptionViewHolder(private val binding: TitledImageBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            widgetOption: DashboardWidgetSetting,
            addItemListener: (DashboardWidgetSetting) -> Unit
        ) {
            binding.icon.setOnClickListener { addItemListener.invoke(widgetOption) }
            binding.subtitle.text = itemView.context.getString(widgetOption.titleRes)
            // A description that resolves to an empty string hides the title view, so only the
            // subtitle remains.
            val title = itemView.context.getString(widgetOption.descriptionRes)
            binding.titleText.text = title
            binding.titleText.setVisible(title.isNotEmpty())
        }
    }
}
