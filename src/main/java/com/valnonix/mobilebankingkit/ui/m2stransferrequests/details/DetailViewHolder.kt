/*
 * Binds a DetailItem into a three-line row, showing the label on the second line and hiding the
 * first and third lines when their data is missing.
 */
package com.valnonix.mobilebankingkit.ui.m2stransferrequests.details

import android.text.SpannableStringBuilder
import android.view.View
import app.ui.binding.ThreeLineBinding

class DetailViewHolder(private val binding: ThreeLineBinding): RequestDetailsAdapter.BaseItemViewHolder(binding) {

    override fun bind(viewModel: RequestDetailsAdapter.ListItem) {
        val detailItem = viewModel as? DetailItem ?: return

        binding.secondLine.text = detailItem.label

        binding.firstLine.apply {
            if (detailItem.value != null) {
                text = detailItem.value
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        binding.firstLine.text = detailItem.value

        if (!detailItem.lines.isNullOrEmpty()) {
            // Joining into a SpannableStringBuilder keeps any spans in each line; for example, two
            // lines give one text with a single newline between them.
            val joined = detailItem.lines.joinTo(SpannableStringBuilder(), "\n")
            binding.thirdLine.text = joined
            binding.thirdLine.visibility = View.VISIBLE
        } else {
            binding.thirdLine.visibility = View.GONE
        }
    }
}
