/*
 * Mutable model for the account picker row; its type is fixed to ACCOUNT_PICKER, so
 * PaymentRowAdapter creates an AccountPickerViewHolder for it.
 */
package app.payment.rows

class AccountPickerRowModel (
    var enabled: Boolean = false,
    val label: String,
    var highlighted: Boolean = true,
    var secondaryText: String? = null,
    var helperText: String? = null,
    var actionEnabled: Boolean = false,
    var action: (() -> Unit)? = null,
    var warning: Boolean = false
) : PaymentRowAdapter.RowModel {
    override val type: PaymentRowAdapter.RowType
        get() = PaymentRowAdapter.RowType.ACCOUNT_PICKER
}
