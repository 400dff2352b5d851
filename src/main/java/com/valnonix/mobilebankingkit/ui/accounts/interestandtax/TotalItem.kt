/*
 * Holds the label and summed amount that addTotal appends to the end of each list. isSameItem
 * compares both fields.
 */
package com.valnonix.mobilebankingkit.ui.accounts.interestandtax

class TotalItem(
    val title: String,
    val amount: Double
) : InterestAndTaxAdapter.ListItem {

    override val viewType = InterestAndTaxAdapter.ItemViewType.TOTAL

    override fun isSameItem(other: InterestAndTaxAdapter.ListItem): Boolean =
        (other as? TotalItem)?.let { it.title == title && it.amount == amount } ?: false

}
