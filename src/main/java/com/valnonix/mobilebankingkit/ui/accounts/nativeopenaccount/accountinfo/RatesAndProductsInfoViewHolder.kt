/*
 * Binds the footer row: when the item is a FooterItem, a tap on its overlay passes that item to
 * the callback given at construction; any other item leaves the row untouched.
 */
package com.valnonix.mobilebankingkit.ui.accounts.nativeopenaccount.accountinfo

import app.ui.binding.SingleTextBinding3

internal class RatesAndProductsInfoViewHolder(
    private val viewBinding: SingleTextBinding3,
    private val onRatesAndProductsInfoClickListener: (AccountInfoAdapter.AccountInfoItem) -> Unit
) :
    AccountInfoAdapter.InfoViewHolder(viewBinding) {

    @Override
    override fun bind(model: AccountInfoAdapter.AccountInfoItem) {
        (model as? FooterItem)?.let {
            viewBinding.overlay.setOnClickListener {
                onRatesAndProductsInfoClickListener.invoke(model)
            }
        }
    }
}
