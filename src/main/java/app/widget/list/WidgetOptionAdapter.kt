package app.widget.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TitledImageBinding
import settings.WidgetOption
import util.setVisible

/**
 * Lists widget options that can be added; tapping an option's icon passes that option to
 * addItemListener.
 */
class WidgetOptionAdapter(
    private val widgetOptionList: List<WidgetOption>,
    private val addItemListener: (WidgetOption) -> Unit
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
            widgetOption: WidgetOption,
            addItemListener: (WidgetOption) -> Unit
        ) {
            // Set on every bind because holders are recycled, so each click reports the option now
            // shown in this row.
            binding.icon.setOnClickListener { addItemListener.invoke(widgetOption) }
            binding.subtitle.text = itemView.context.getString(widgetOption.subtitleRes)
            val title = itemView.context.getString(widgetOption.titleRes)
            binding.body.text = title
            // A title that resolves to empty text hides the body view instead of leaving a blank
            // line.
            binding.body.setVisible(title.isNotEmpty())
        }
    }
}
