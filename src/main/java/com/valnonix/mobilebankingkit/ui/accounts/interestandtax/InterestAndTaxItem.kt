/*
 * Holds one account's amount for a single period and income type, plus a flag that tells
 * InterestAndTaxViewHolder whether to draw a divider.
 */
package com.valnonix.mobilebankingkit.ui.accounts.interestandtax

class InterestAndTaxItem(
    val title: String,
    val subtitle: String,
    val amount: Double?,
    val noDivider: Boolean = false
) : InterestAndTaxAdapter.ListItem {

    override val viewType = InterestAndTaxAdapter.ItemViewType.INTEREST_AND_TAX

    /**
     * Ignores noDivider, unlike equals, so two items that differ only in that flag count as the
     * same row.
     */
    override fun isSameItem(other: InterestAndTaxAdapter.ListItem): Boolean =
        (other as? InterestAndTaxItem)?.let { it.title == title && it.subtitle == subtitle && it.amount == amount } ?: false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InterestAndTaxItem) return false

        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        // The cast makes this a boxed equals, where NaN equals NaN but 0.0 and -0.0 differ.
        // isSameItem's Double? comparison treats both cases the other way round.
        if (amount as Any? != other.amount) return false
        if (noDivider != other.noDivider) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + (amount?.hashCode() ?: 0)
        result = 31 * result + noDivider.hashCode()
        return result
    }

    override fun toString(): String = "InterestAndTaxViewModel(title=$title, subtitle=$subtitle, amount=$amount, noDivider=$noDivider)"

}
