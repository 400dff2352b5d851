/*
 * Fills one transfer-request row from a TransferRequestItem: a badge by payee type, an optional
 * reason note, the amount, a description, an expiry date, responder icons and a colored status
 * line with a date. Any other view model is ignored. A holder is reused across rows, so every
 * optional view is either filled and shown or hidden, and the responder row is cleared before
 * refilling. This keeps anything from an earlier binding from remaining.
 */
package com.valnonix.mobilebankingkit.ui.m2stransferrequests

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.data.FeatureToggles
import com.valnonix.mobilebankingkit.app.resources.ColorIds
import app.resources.DrawableIds
import app.resources.ResourceIdsPrimary
import app.resources.StringIds
import app.ui.binding.ConstraintDetailBinding2
import app.util.formatAmount
import app.util.nullIfBlank
import model.status.OrderStatus
import model.status.PayeeType
import model.status.PaymentStatus
import model.status.ReviewStatus
import com.valnonix.mobilebankingkit.model.transferrequest.TransferRequest
import com.valnonix.mobilebankingkit.model.transferrequest.TransferRequestResponder
import java.util.Locale

internal class TransferRequestViewHolder(viewBinding: ConstraintDetailBinding2) :
    TransferRequestsAdapter.ItemViewHolder(viewBinding) {

    private val binding: ConstraintDetailBinding2 = viewBinding
    /**
     * Built once per holder from the pattern in FeatureToggles, with an English locale, and reused
     * for both expiry and status dates.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern(
        FeatureToggles.getInstance().dateFormatPattern,
        Locale.ENGLISH,
    )

    override fun bind(
        viewModel: TransferRequestsAdapter.TransferRequestViewModel,
        onClickListener: (TransferRequest) -> Unit,
    ) {
        when (viewModel) {
            is TransferRequestItem -> with(binding) {
                val transferRequest = viewModel.transferRequest

                badgeImage.setImageResource(
                    when (transferRequest.transferRequestType) {
                        // MEMBER and BPAY have their own icons; any other type, or a null type,
                        // falls back to the default icon.
                        PayeeType.MEMBER -> DrawableIds.icTransferMember
                        PayeeType.BPAY -> DrawableIds.icTransferBpay
                        else -> DrawableIds.icTransferDefault
                    }
                )

                footerText.text = transferRequest.fromAccountDescription

                // When nullIfBlank yields null, the note is hidden. Otherwise the reason is shown
                // inside a string that also carries the app name.
                val requestReason = transferRequest.cancellationReason.nullIfBlank()

                if (requestReason == null) {
                    noteText.visibility = GONE
                } else {
                    noteText.text =
                        itemView.context.getString(
                            StringIds.transferRequestReason,
                            FeatureToggles.getInstance().appName,
                            requestReason
                        )
                    noteText.visibility = VISIBLE
                }

                titleText.text = transferRequest.transferAmount?.let {
                    it.formatAmount()
                }

                // The description goes into amountText and also toggles subtitleText, so both
                // appear or vanish together.
                if (transferRequest.transferRequestDescription != null) {
                    amountText.text = transferRequest.transferRequestDescription
                    amountText.visibility = VISIBLE
                    subtitleText.visibility = VISIBLE
                } else {
                    amountText.visibility = GONE
                    subtitleText.visibility = GONE
                }

                // The expiry date uses the same pairing: labelText holds the formatted date, and
                // valueText is shown or hidden alongside it.
                if (transferRequest.expiryDate != null) {
                    labelText.text =
                        dateFormatter.format(transferRequest.expiryDate)
                    labelText.visibility = VISIBLE
                    valueText.visibility = VISIBLE
                } else {
                    labelText.visibility = GONE
                    valueText.visibility = GONE
                }

                val responderCount = transferRequest.approvalsRequired ?: 0
                // Responders are sorted with the newest action date first and null dates last,
                // then cut to the first approvalsRequired entries, so chunked(...).firstOrNull()
                // acts as a take. Example: five responders with approvalsRequired 2 show the two
                // most recent. A null or zero count, or no responders, gives an empty list.
                val transferRequestResponders = transferRequest.responders?.sortedWith(
                    ResponderComparator(
                        nullsFirst(
                            naturalOrder()
                        )
                    )
                )?.takeIf { responderCount > 0 }
                    ?.chunked(responderCount)
                    ?.firstOrNull() ?: listOf()

                // A null status counts as PENDING, which shows the creation date; every other
                // status shows the modification date.
                val date = when (transferRequest.requestStatus ?: PaymentStatus.PENDING) {
                    PaymentStatus.PENDING -> transferRequest.createdDate
                    else -> transferRequest.modifiedDate
                }

                detailsRow.removeAllViewsInLayout()
                transferRequestResponders.forEach {
                    val detailsImage = View.inflate(
                        itemView.context,
                        ResourceIdsPrimary.itemResponderIcon,
                        null
                    ) as ImageView

                    detailsImage.setImageResource(
                        when (it.action ?: ReviewStatus.Pending) {
                            ReviewStatus.Approved -> DrawableIds.icResponderApproved
                            ReviewStatus.Rejected -> DrawableIds.icResponderRejected
                            ReviewStatus.Pending -> DrawableIds.icResponderPending
                        }
                    )

                    detailsRow.addView(
                        detailsImage
                    )
                }

                // With no date, the status text is set to empty and its color is not changed.
                date?.let {
                    statusText.text = itemView.context.getString(
                        StringIds.transferRequestStatusDate,
                        (transferRequest.requestStatus ?: PaymentStatus.PENDING).toString(),
                        dateFormatter.format(date),
                    )

                    statusText.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            when (transferRequest.requestStatusGroup ?: OrderStatus.PENDING) {
                                OrderStatus.PENDING -> ColorIds.statusPending
                                OrderStatus.APPROVED -> ColorIds.statusApproved
                                OrderStatus.STOPPED -> ColorIds.statusStopped
                            },
                        )
                    )
                } ?: run {
                    statusText.text = ""
                }

                itemView.forceLayout()
                // The listener is replaced on every bind, so a click reports the request currently
                // shown.
                itemView.setOnClickListener {
                    onClickListener(transferRequest)
                }
            }

            else -> return
        }
    }

    // Sorts responders by action date in descending order.
    class ResponderComparator(
        private val comparator: Comparator<LocalDateTime?>,
    ) : Comparator<TransferRequestResponder> {

        /**
         * Arguments are swapped before delegating, which reverses the given comparator. With
         * nullsFirst(naturalOrder()), this puts later dates first and null dates last; for
         * example, action dates [t1, null, t3] with t1 < t3 sort to [t3, t1, null].
         */
        override fun compare(
            left: TransferRequestResponder,
            right: TransferRequestResponder
        ): Int = comparator.compare(right.actionDate, left.actionDate)
    }
}
