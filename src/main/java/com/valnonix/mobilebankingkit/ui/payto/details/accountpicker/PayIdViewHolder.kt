/*
 * Fills a PayID card with the alias name and identifier, showing the logo image only on the
 * selected row; non-PayID rows are ignored, and clicks pass the bound row to clickedListener.
 */
package com.valnonix.mobilebankingkit.ui.payto.details.accountpicker

import android.view.View

import app.ui.binding.HeaderGuidelineBinding
import app.util.setVisible

import listeners.SafeClickListener

class PayIdViewHolder(private val viewBinding: HeaderGuidelineBinding,
                      private val clickedListener: (model: AccountSourceContract.ListItem) -> Unit
) : AccountSourceContract.BaseItemViewHolder(viewBinding) {

    override fun bind(viewModel: AccountSourceContract.ListItem) {
        if (viewModel is PayIdListItem) {
            val payId = viewModel.agreementPayId

            viewBinding.apply {
                titleText.text = payId.aliasName
                messageText.text = payId.aliasIdentifier

                logoImage.setVisible(viewModel.selected)
            }

            // Reassigned on each bind so a recycled view reports the row it now shows.
            itemView.setOnClickListener(object : SafeClickListener() {
                override fun onSafeClick(v: View) {
                    clickedListener(viewModel)
                }
            })
        }
    }
}
