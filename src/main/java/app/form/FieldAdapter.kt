/*
 * RecyclerView adapter that shows a list of form rows. Each row reports a FieldType, and that
 * type's ordinal is used as the view type. onCreateViewHolder maps the ordinal to the matching
 * binding and holder. onBindViewHolder passes the row to the holder's bind, which casts it to its
 * own item class. Rows are only read from the list passed to setItems.
 */
package app.form

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.TextInputBinding2
import app.ui.binding.TextInputBinding

class FieldAdapter : RecyclerView.Adapter<FieldAdapter.FieldViewHolder>() {

    private var items: List<FieldItem> = emptyList()

    fun setItems(items: List<FieldItem>) {
        this.items = items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FieldViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            FieldType.LABEL_TEXT_VIEW.ordinal -> {
                LabelViewHolder(TextInputBinding2.inflate(inflater, parent, false))
            }

            FieldType.TEXT_INPUT_EDIT_TEXT.ordinal -> {
                TextInputViewHolder(TextInputBinding.inflate(inflater, parent, false))
            }

            else -> {
                // Any FieldType added without a branch here fails when its view is created.
                throw RuntimeException("Unexpected view type: $viewType")
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].getType().ordinal
    }

    override fun onBindViewHolder(holder: FieldViewHolder, position: Int) {
        // Keeps holders out of the recycle pool, so listeners added in bind stay with one row.
        holder.setIsRecyclable(false)
        holder.bind(items[position])
    }

    interface FieldItem {
        fun getType(): FieldType
    }

    enum class FieldType {
        LABEL_TEXT_VIEW, TEXT_INPUT_EDIT_TEXT
    }

    abstract class FieldViewHolder(viewBinding: ViewBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        abstract fun bind(item: FieldItem)
    }
}
