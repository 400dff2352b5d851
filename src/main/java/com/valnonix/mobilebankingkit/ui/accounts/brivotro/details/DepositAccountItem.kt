/*
 * Holds four preformatted strings for a deposit-account summary row; the view holder hides any of
 * them that is blank.
 */
package com.valnonix.mobilebankingkit.ui.accounts.brivotro.details

class DepositAccountItem(val label: String,
                         val accountName: String,
                         val formattedAccBsb: String,
                         val availableBalance: String) : AccountDetailsAdapter.DetailsItem {

    override fun getViewType(): AccountDetailsAdapter.ItemType = AccountDetailsAdapter.ItemType.DEPOSIT_ACCOUNT_VIEW
}
