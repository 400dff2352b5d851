/*
 * Fills a detail row from a HeaderItem, always setting the title and showing the subtitle line
 * only when it has text.
 */
package com.valnonix.mobilebankingkit.ui.accounts.nativeopenaccount.accountinfo

import app.ui.binding.DetailRowBinding2
import app.util.setVisible

internal class SectionHeaderViewHolder(private val viewBinding: DetailRowBinding2) :
    AccountInfoAdapter.InfoViewHolder(viewBinding) {

    @Override
    override fun bind(model: AccountInfoAdapter.AccountInfoItem) {
        (model as? HeaderItem)?.let {
            viewBinding.titleText.text = it.header
            // Visibility is set in both branches because a reused row may still carry the previous
            // item's state.
            if (it.subtitle.isNullOrEmpty()) {
                viewBinding.detailText.setVisible(false)
            } else {
                viewBinding.detailText.setVisible(true)
                viewBinding.detailText.text = it.subtitle
            }
        }
    }
}
