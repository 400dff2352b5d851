/*
 * Model that lists multi-sign approvers under a label; showFooter adds one last row, and the type
 * selects ApproversViewHolder.
 */
package app.payment.rows

import com.valnonix.mobilebankingkit.api.response.velnolix.AgreementMultiSignApprover

class ApproversRowModel (
    val label: String,
    val approvers: List<AgreementMultiSignApprover>,
    val showFooter: Boolean
) : PaymentRowAdapter.RowModel {

    override val type: PaymentRowAdapter.RowType
        get() = PaymentRowAdapter.RowType.M2S_APPROVERS
}
