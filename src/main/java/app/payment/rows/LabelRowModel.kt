/*
 * Model for a label and an optional value; emphasised changes the styling in LabelViewHolder.
 */
package app.payment.rows

class LabelRowModel (
    val emphasised: Boolean,
    val label: String,
    val value: String?
) : PaymentRowAdapter.RowModel {
    override val type: PaymentRowAdapter.RowType
        get() = PaymentRowAdapter.RowType.LABEL_TEXT_VIEW
}
