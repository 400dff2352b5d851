/*
 * Binds a LabelRowModel into a LinearRowBinding; label is written to valueText and value to
 * titleText.
 */
package app.payment.rows

import android.view.View
import androidx.core.content.ContextCompat
import app.R
import app.ui.binding.LinearRowBinding

class LabelViewHolder(private val binding: LinearRowBinding) : PaymentRowAdapter.RowViewHolder(binding) {

    override fun bind(viewModel: PaymentRowAdapter.RowModel) {
        val model = viewModel as? LabelRowModel ?: return
        binding.valueText.text = model.label
        binding.titleText.text = model.value
        // Both branches set the divider and the colour, so a view bound again never keeps the
        // previous row's warning colour.
        if (model.emphasised) {
            binding.divider.visibility = View.VISIBLE
            binding.titleText.setTextColor(ContextCompat.getColor(itemView.context, R.color.warning))
        } else {
            binding.divider.visibility = View.INVISIBLE
            binding.titleText.setTextColor(ContextCompat.getColor(itemView.context, R.color.mainText))
        }
    }
}
