/*
 * Draws an ApproversRowModel by clearing the header's contentLayout and then inflating one
 * TwoTextRowBinding for each approver that has a name, each with a status icon, followed by an
 * optional footer row. The children are rebuilt on every bind, so binding again does not add
 * duplicate rows.
 */
package app.payment.rows

import android.view.LayoutInflater
import android.view.View
import app.R
import app.ui.binding.LinearHeaderBinding
import app.ui.binding.TwoTextRowBinding
import com.valnonix.mobilebankingkit.api.response.velnolix.AgreementMultiSignApprovalStatus

class ApproversViewHolder(private val binding: LinearHeaderBinding) : PaymentRowAdapter.RowViewHolder(binding) {

    override fun bind(viewModel: PaymentRowAdapter.RowModel) {
        val model = viewModel as? ApproversRowModel ?: return
        binding.titleText.text = model.label
        val container = binding.contentLayout
        container.removeAllViewsInLayout()
        model.approvers.forEach { approver ->
            approver.approverName?.run {
                val itemBinding = TwoTextRowBinding.inflate(LayoutInflater.from(itemView.context))
                itemBinding.subtitleText.setImageResource(
                    when(approver.approverMutiSignActionStatus) {
                        AgreementMultiSignApprovalStatus.APPROVED -> R.drawable.ic_m2s_approved
                        AgreementMultiSignApprovalStatus.REJECTED -> R.drawable.ic_m2s_rejected
                        AgreementMultiSignApprovalStatus.PENDING,
                        AgreementMultiSignApprovalStatus.UNDEFINED -> R.drawable.ic_m2s_pending
                        else -> R.drawable.ic_m2s_waiting
                    }
                )
                // Comparing with true treats a null flag as not the current user.
                if (approver.isCurrentUser == true ) {
                    itemBinding.noteTitle.text  = "$this (You)"
                } else {
                    itemBinding.noteTitle.text = this
                }
                itemBinding.valueText.visibility = View.GONE
                container.addView(itemBinding.root)
            }
        }

        // The footer reuses the approved icon and shows the m2s_submitting string.
        if(model.showFooter) {
            val itemBinding = TwoTextRowBinding.inflate(LayoutInflater.from(itemView.context))
            itemBinding.subtitleText.setImageResource(R.drawable.ic_m2s_approved)
            itemBinding.noteTitle.text = itemView.context.getString(R.string.m2s_submitting)
            itemBinding.valueText.visibility = View.GONE
            container.addView(itemBinding.root)
        }

        itemView.forceLayout()
    }
}
