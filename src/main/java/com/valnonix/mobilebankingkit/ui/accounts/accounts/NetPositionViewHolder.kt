/*
 * Binds the net position card. It shows net position, total liabilities and total assets as
 * currency, and it swaps the card's constraints for those of the top or bottom layout to match the
 * item's alignment. Two feature toggles, read on each bind, set the footer padding and whether the
 * footnote shows.
 */
package com.valnonix.mobilebankingkit.ui.accounts.accounts

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.data.FeatureToggles
import app.resources.ResourceIdsPrimary
import app.util.formatCurrency
import app.util.setVisible
import app.ui.binding.DetailFormBinding
import com.valnonix.mobilebankingkit.ui.accounts.accounts.AccountsAdapter.AccountViewHolder
import com.valnonix.mobilebankingkit.ui.accounts.accounts.AccountsAdapter.ListItem

internal class NetPositionViewHolder(
    viewBinding: DetailFormBinding
) : AccountViewHolder(viewBinding) {

    private val binding = viewBinding

    init {
        // Clips the content view to its outline so its children stay inside the card's background
        // shape.
        viewBinding.content.setClipToOutline(true)
    }

    override fun bind(model: ListItem) {
        if (model is NetPositionItem) {
            val data = model.netPositionData
            // The cast requires the root of the detail form layout to be a ConstraintLayout, since
            // the constraint sets are applied to it.
            val content = itemView as ConstraintLayout

            binding.actionLabel.text = data.netPosition.formatCurrency()
            binding.bodyTitle.text = data.totalLiabilities.formatCurrency()
            binding.headerTitle.text = data.totalAssets.formatCurrency()

            // Apply the constraints of the layout that matches the card's position
            when (model.alignment) {
                NetPositionItem.Alignment.TOP -> {
                    ConstraintSet().apply {
                        // Both branches rebuild the constraints on every bind, so a recycled
                        // holder that moves from a top item to a bottom item gets the right
                        // layout.
                        clone(content.context, ResourceIdsPrimary.net_position_top)
                        applyTo(content)
                    }
                }

                NetPositionItem.Alignment.BOTTOM -> {
                    ConstraintSet().apply {
                        clone(content.context, ResourceIdsPrimary.net_position_bottom)
                        applyTo(content)
                    }
                }
            }

            if (FeatureToggles.getInstance().isAccountsRedesignEnabled) {
                // Converts 20 dp to pixels; at a density of 2.0 the footer gets 40 px on each
                // side. With the toggle off, the padding is left as it was.
                val size = (20 * (content.resources.displayMetrics.density)).toInt()
                binding.footer.setPadding(size, 0, size, 0)
            }

            binding.note.setVisible(FeatureToggles.getInstance().isNetPositionFootnoteEnabled)

            itemView.invalidate()
        }
    }
}
