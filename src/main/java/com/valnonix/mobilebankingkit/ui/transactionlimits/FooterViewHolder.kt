/*
 * Renders a footer row's content string as HTML in one label; the adapter builds this holder only
 * for FOOTER_ITEM rows, so the cast in bind holds.
 */
package com.valnonix.mobilebankingkit.ui.transactionlimits

import app.ui.binding.LabelBinding
import app.util.setHtmlText

class FooterViewHolder(private val viewBinding: LabelBinding): TransactionLimitsAdapter.ItemViewHolder(viewBinding.root) {

    override fun bind(viewItem: TransactionLimitsAdapter.LimitListItem) {
        viewItem as LimitsFooterItem

        viewBinding.label.setHtmlText(itemView.context, viewItem.content)
    }

}
