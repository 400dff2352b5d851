/*
 * Renders a RespondersItem as a titled block, rebuilding one row per named responder on each bind.
 * Responders are ordered by action date, and each row shows a status icon, the name, and the date
 * formatted with the configured pattern.
 */
package com.valnonix.mobilebankingkit.ui.m2stransferrequests.details

import org.threeten.bp.LocalDateTime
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
     * Locale.ENGLISH keeps month and day names in English whatever the device language.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern(FeatureToggles.getInstance().dateFormatPattern, Locale.ENGLISH)

    class ReversedResponderComparator(private val comparator: Comparator<LocalDateTime?>): Comparator<TransferRequestResponder> {
        override fun compare(o1: TransferRequestResponder, o2: TransferRequestResponder): Int {
            return comparator.compare(o2.actionDate, o1.actionDate)
        }
    }

    override fun bind(viewModel: RequestDetailsAdapter.ListItem) {
        val respondersItem = viewModel as? RespondersItem ?: return

        binding.tvTitle.text = respondersItem.label

        // Holders are recycled, so rows from a previous bind are dropped first; otherwise they
        // would pile up.
        binding.llContent.removeAllViewsInLayout()

        /*
        The comparator in this class sorts the dates in descending order
         */
        val baseComparator = naturalOrder<LocalDateTime>()
        val comparator = nullsFirst(baseComparator)
        // Swapping o1 and o2 reverses nullsFirst, so undated responders land last; for example,
        // dates 3rd, 1st and none sort as 3rd, 1st, none.
        val responders = respondersItem.responders.sortedWith(ReversedResponderComparator(comparator))

        for (responder in responders) {
            // Unnamed responders still take part in sorting but get no row.
            if (responder.name.isNullOrBlank()) continue

            val responderBinding = TwoTextRowBinding.inflate(LayoutInflater.from(itemView.context))

            // Any status other than Approved and Rejected shows the pending icon.
            val actionImageId = when (responder.action) {
                ReviewStatus.Approved -> DrawableIds.iconApproved
                ReviewStatus.Rejected -> DrawableIds.iconRejected
                else -> DrawableIds.iconPending
            }
            responderBinding.subtitleText.setImageResource(actionImageId)

            responderBinding.noteTitle.text = responder.name
            if (responder.actionDate != null) {
                val date = responder.actionDate
                responderBinding.valueText.text = dateFormatter.format(date)
                responderBinding.valueText.visibility = View.VISIBLE
            } else {
                responderBinding.valueText.visibility = View.GONE
            }
            binding.llContent.addView(responderBinding.root)
        }

        // removeAllViewsInLayout does not request a layout itself, so the item view is marked for
        // re-measuring.
        itemView.forceLayout()
    }
}
