/*
 * Label row created without an error and shown by LabelViewHolder.
 */
package app.form

import app.form.FieldAdapter.FieldType

class LabelItem(label: String, value: String?) : BaseFieldItem(label, value, null) {

    override fun getType(): FieldType = FieldType.LABEL_TEXT_VIEW
}
