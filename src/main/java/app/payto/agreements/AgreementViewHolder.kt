/*
 * Draws one agreement row: a status icon, colored status text, the payee name, the description and
 * a click handler. For multi-to-sign agreements with a pending approval, the icon shows whether
 * the current user has already approved, and the text always takes the action-required color.
 * Otherwise updateStatusStyle picks the icon and color from the summary. The status wording comes
 * separately from AgreementStatusFormatter, built from the same fields, so style and wording are
 * chosen independently.
 */
package app.payto.agreements

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.payto.AgreementStatusFormatter
import app.resources.DrawableIds
import app.resources.ColorIds
import app.ui.binding.ImageTextBinding3
import com.valnonix.mobilebankingkit.api.request.velnolix.AgreementDisplayStatus
import com.valnonix.mobilebankingkit.api.response.velnolix.AgreementSummary
import listeners.SafeClickListener

class AgreementViewHolder(private val binding: ImageTextBinding3) : RecyclerView.ViewHolder(binding.root) {

    fun bind(agreementSummary: AgreementSummary, clickedListener: (AgreementSummary) -> Unit) {
        with(binding) {
            // isMultiToSign is a nullable Boolean, and null is treated like false, so it falls
            // through to updateStatusStyle.
            if (agreementSummary.isMultiToSign == true) {
                if (agreementSummary.isMultiSignApprovalProcessPending()) {
                    // An approval already given by this user changes only the icon; the text color
                    // stays action-required until the process is no longer pending.
                    if (agreementSummary.hasCurrentUserApprovedM2SAction()) {
                        image.setImageResource(DrawableIds.icStatusApproved)
                    } else {
                        image.setImageResource(DrawableIds.icStatusActionRequired)
                    }
                    value.setTextColor(ContextCompat.getColor(itemView.context,ColorIds.statusActionRequired))
                } else {
                    updateStatusStyle(agreementSummary)
                }
            } else {
                updateStatusStyle(agreementSummary)
            }
            // The text, labels and listener are rewritten on every bind, so a recycled holder
            // keeps nothing from the row it showed before.
            value.text = AgreementStatusFormatter.getStatusText(
                agreementSummary.displayStatus,
                agreementSummary.isMultiSignApprovalProcessPending(),
                agreementSummary.multiSignPendingAction?.type,
                agreementSummary.hasCurrentUserApprovedM2SAction(),
                agreementSummary.status,
                agreementSummary.isPaymentSourceEligible,
                agreementSummary.shouldShowInEligibleAccountsStatus(),
                agreementSummary.isMultiToSign == true
            )
            label.text = agreementSummary.fullPayeeName
            title.text = agreementSummary.description
            // A fresh listener captures this bind's summary, so a tap on a recycled view reports
            // the item it currently shows.
            itemView.setOnClickListener(
                AgreementClickListener(clickedListener, agreementSummary)
            )
        }
    }

    /**
     * when takes the first matching branch, so the action-required checks win over the plain
     * status checks. For example, a summary that is both action-required and ACTIVE gets the
     * action-required icon and color.
     */
    private fun updateStatusStyle(summary: AgreementSummary) {
        when {
            summary.isActionRequired() ||
                summary.displayStatus == AgreementDisplayStatus.PAUSED_BY_PAYER_INSTITUTION ||
                summary.isPausedReviewRequired() -> {
                binding.image.setImageResource(DrawableIds.icStatusActionRequired)
                binding.value.setTextColor(ContextCompat.getColor(itemView.context,ColorIds.statusActionRequired))
            }
            summary.displayStatus == AgreementDisplayStatus.ACTIVE ||
                summary.displayStatus == AgreementDisplayStatus.TRANSFER_INITIATED -> {
                binding.image.setImageResource(DrawableIds.icStatusActive)
                binding.value.setTextColor(ContextCompat.getColor(itemView.context,ColorIds.statusActive))
            }
            summary.displayStatus == AgreementDisplayStatus.PAUSED_BY_CUSTOMER ||
                summary.displayStatus == AgreementDisplayStatus.PAUSED_BY_INITIATOR -> {
                binding.image.setImageResource(DrawableIds.icStatusPaused)
                binding.value.setTextColor(ContextCompat.getColor(itemView.context,ColorIds.statusPaused))
            }
            summary.displayStatus == AgreementDisplayStatus.CANCELLED ||
                summary.displayStatus == AgreementDisplayStatus.AUTHORISATION_TIMED_OUT ||
                summary.displayStatus == AgreementDisplayStatus.RECALLED_BY_PAYMENT_INITIATOR -> {
                binding.image.setImageResource(DrawableIds.icStatusInactive)
                binding.value.setTextColor(ContextCompat.getColor(itemView.context,ColorIds.statusInactive))
            }
            else -> {
                binding.image.setImageResource(DrawableIds.icStatusInactive)
                binding.value.setTextColor(ContextCompat.getColor(itemView.context,ColorIds.statusInactive))
            }
        }
    }

    /**
     * Forwards the summary captured at bind time to the adapter's lambda whenever
     * SafeClickListener delivers onSafeClick.
     */
    class AgreementClickListener(
        private val clickedListener: (AgreementSummary) -> Unit,
        private val summary: AgreementSummary,
    ) : SafeClickListener() {
        override fun onSafeClick(v: View) {
            clickedListener(summary)
        }
    }
}
