/*
 * Editable text row with an input type, a length limit, an optional counter, an extra filter and
 * an onBound callback that TextInputViewHolder runs after debounced edits. By default it
 * capitalises sentences and allows up to 100 characters.
 */
package app.form

import android.text.InputFilter
import android.text.InputType
import app.form.FieldAdapter.FieldType
import app.ui.binding.TextInputBinding

class TextInputItem(
  label: String,
  val inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES,
  val maxLength: Int = 100,
  val showCounter: Boolean = false,
  value: String? = null,
  error: String? = null,
  val filter: InputFilter? = null,
  val onBound: ((TextInputBinding) -> Unit)? = null
) : BaseFieldItem(label, value, error) {

  override fun getType(): FieldType = FieldType.TEXT_INPUT_EDIT_TEXT

  fun clearError() {
    error = null
  }
}
