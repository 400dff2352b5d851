package com.valnonix.mobilebankingkit.ui.m2stransferrequests.details

import org.threeten.bp.format.DateTimeFormatter
import android.view.LayoutInflater
import android.view.View
import com.valnonix.mobilebankingkit.model.transferrequest.TransferRequestResponder
import app.ui.binding.TitledContentBinding
import app.ui.binding.TwoTextRowBinding
import app.resources.DrawableIds
import app.data.FeatureToggles
import model.status.ReviewStatus
import java.util.Locale

class RespondersViewHolder(private val binding: TitledContentBinding): RequestDetailsAdapter.BaseItemViewHolder(binding) {

    /**
     * Built once per holder and reused for every bind.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern(FeatureToggles.getInstance().dateFormatPattern, Locale.ENGLISH)

    /**
     * Swapping o1 and o2 inverts the wrapped comparator, so the newest action date comes first.
     */
    class ReversedResponderComparator(private val comparator: Comparator<Any?>): Comparator<TransferRequestResponder> {
        override fun compare(o1: TransferRequestResponder, o2: TransferRequestResponder): Int {
            return comparator.compare(o2.actionDate, o1.actionDate)
        }
    }

    override fun bind(viewModel: RequestDetailsAdapter.ListItem) {
        val respondersItem = viewModel as? RespondersItem ?: return

        binding.title.text = respondersItem.label

        // Clears rows from an earlier bind. Otherwise a recycled holder would append duplicate
        // rows.
        binding.content.removeAllViewsInLayout()

        /*
        The comparator in this class sorts the dates in descending order
         */
        val baseComparator = naturalOrder()
        val comparator = nullsFirst(baseComparator)
        val responders = respondersItem.responders.sortedWith(ReversedResponderComparator(comparator))

        for (responder in responders) {
            // A responder with a null or blank name gets no row.
            if (responder.name.isNullOrBlank()) continue

            val responderBinding = TwoTextRowBinding.inflate(LayoutInflater.from(itemView.context))

            // Any status other than approved or rejected shows the pending icon.
            val actionImageId = when (responder.action) {
                ReviewStatus.Approved -> DrawableIds.iconApproved
                ReviewStatus.Rejected -> DrawableIds.iconRejected
                else -> DrawableIds.iconPending
            }
            responderBinding.iconImage.setImageResource(actionImageId)

            responderBinding.subtitleText.text = responder.name
            // With no action date the date line is hidden rather than left empty.
            if (responder.actionDate != null) {
                val date = responder.actionDate
                responderBinding.titleText.text = dateFormatter.format(date)
                responderBinding.titleText.visibility = View.VISIBLE
            } else {
                responderBinding.titleText.visibility = View.GONE
            }
            binding.content.addView(responderBinding.root)
        }

        itemView.forceLayout()
    }
}
