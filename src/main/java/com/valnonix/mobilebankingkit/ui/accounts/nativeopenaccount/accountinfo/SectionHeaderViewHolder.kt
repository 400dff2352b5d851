package com.valnonix.mobilebankingkit.ui.accounts.nativeopenaccount.accountinfo

import app.ui.binding.DetailRowBinding
import util.setVisible

internal class SectionHeaderViewHolder(private val viewBinding: DetailRowBinding) :
    AccountInfoAdapter.InfoViewHolder(viewBinding) {

    @Override
    override fun bind(model: AccountInfoAdapter.AccountInfoItem) {
        (model as? HeaderItem)?.let {
            viewBinding.titleText.text = it.header
            // Views are recycled, so the subheader is shown again explicitly; a null or empty
            // subtitle hides it.
            if (it.subtitle.isNullOrEmpty()) {
                viewBinding.subheader.setVisible(false)
            } else {
                viewBinding.subheader.setVisible(true)
                viewBinding.subheader.text = it.subtitle
            }
        }
    }
}
