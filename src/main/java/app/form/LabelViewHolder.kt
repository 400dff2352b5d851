/*
 * Puts a LabelItem into the label layout, with the label as hint and the value as text; other rows
 * are ignored.
 */
package app.form

import app.form.FieldAdapter.FieldItem
import app.ui.binding.TextInputBinding2

class LabelViewHolder(private val binding: TextInputBinding2) : FieldAdapter.FieldViewHolder(binding) {

    override fun bind(viewModel: FieldItem) {
        val item = viewModel as? LabelItem ?: return

        binding.inputLayout.hint = item.label
        binding.inputEditText.setText(item.value)
    }
}
