/*
 * RecyclerView adapter that uses the ordinal of each RowModel's RowType as the view type, inflates
 * the matching binding and holder in onCreateViewHolder, and passes drawing to the holder's bind.
 * Each holder checks the model's class itself and returns early if it does not match.
 */
package app.payment.rows

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.LinearHeaderBinding
import app.ui.binding.LinearRowBinding
import app.ui.binding.ProfileHeaderBinding

class PaymentRowAdapter : RecyclerView.Adapter<PaymentRowAdapter.RowViewHolder>() {

    private var items: List<RowModel> = emptyList()

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        // Every bound holder is marked not recyclable, so RecyclerView does not reuse it for
        // another position.
        holder.setIsRecyclable(false)
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The cases here must match the ordinal order of RowType; an unknown view type throws
        // RuntimeException.
        when (viewType) {
            RowType.LABEL_TEXT_VIEW.ordinal -> {
                val binding = LinearRowBinding.inflate(layoutInflater, parent, false)
                return LabelViewHolder(binding)
            }
            RowType.ACCOUNT_PICKER.ordinal -> {
                val binding = ProfileHeaderBinding.inflate(layoutInflater, parent, false)
                return AccountPickerViewHolder(binding)
            }
            RowType.M2S_APPROVERS.ordinal -> {
                val binding = LinearHeaderBinding.inflate(layoutInflater, parent, false)
                return ApproversViewHolder(binding)
            }
            else -> throw RuntimeException("Unexpected view type: $viewType")
        }
    }

    /**
     * This only swaps the list and sends no change notification; the caller has to trigger one for
     * the view to refresh.
     */
    fun setItems(items:List<RowModel>) {
        this.items = items
    }

    override fun getItemCount():Int = items.size

    override fun getItemViewType(position: Int): Int =
        items[position].type.ordinal

    enum class RowType {
        LABEL_TEXT_VIEW,
        ACCOUNT_PICKER,
        M2S_APPROVERS
    }

    interface RowModel {
        val type: RowType
    }

    abstract class RowViewHolder(viewBinding: ViewBinding) : RecyclerView.ViewHolder(viewBinding.root) {

        abstract fun bind(viewModel: RowModel)
    }
}
