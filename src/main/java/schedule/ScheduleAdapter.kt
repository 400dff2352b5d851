package schedule

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.formatCurrency

/**
 * Lists the rows of a scheduled transfer's details: one label and value per ScheduleItem.
 * It reads the list it is given, so the caller changes that list and notifies.
 */
class ScheduleAdapter(
    private val context: Context,
    private val items: List<ScheduleItem>
) : RecyclerView.Adapter<ScheduleAdapter.RowHolder>() {

    class RowHolder(view: LinearLayout, val label: TextView, val value: TextView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding / 2, padding, padding / 2)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val label = TextView(context)
        val value = TextView(context).apply { textSize = 16f }
        row.addView(label)
        row.addView(value)
        return RowHolder(row, label, value)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        when (val item = items[position]) {
            is ScheduleItem.Account -> {
                holder.label.text = labelOf(item.field)
                holder.value.text = listOf(item.name, item.number).filter { it.isNotBlank() }.joinToString("\n")
            }
            is ScheduleItem.Amount -> {
                holder.label.text = "Amount"
                holder.value.text = item.amount.formatCurrency()
            }
            is ScheduleItem.Text -> {
                holder.label.text = labelOf(item.field)
                holder.value.text = item.text
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /** NEXT_DATE reads "Next date". */
    private fun labelOf(field: ScheduleField): String =
        field.name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }
}
