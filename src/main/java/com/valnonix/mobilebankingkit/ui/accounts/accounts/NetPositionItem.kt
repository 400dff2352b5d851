/*
 * A list row for the net position summary. Its alignment marks it as the top or bottom card.
 * Content equality compares the net position, total liabilities and total assets.
 */
package com.valnonix.mobilebankingkit.ui.accounts.accounts

import app.account.enums.DashboardError
import com.valnonix.mobilebankingkit.ui.accounts.accounts.AccountsAdapter.AccountViewType
import com.valnonix.mobilebankingkit.ui.accounts.accounts.AccountsAdapter.ListItem

class NetPositionItem(
    val netPositionData: DashboardError,
    val alignment: Alignment
) : ListItem {

    override fun getType(): AccountViewType {
        return AccountViewType.NET_POSITION
    }

    override fun isSameAs(other: ListItem): Boolean {
        if (other !is NetPositionItem) return false

        // Alignment is left out here because DiffCallback already uses it as the row's identity.
        return this.netPositionData.netPosition == other.netPositionData.netPosition &&
                this.netPositionData.totalLiabilities == other.netPositionData.totalLiabilities &&
                this.netPositionData.totalAssets == other.netPositionData.totalAssets

    }

    enum class Alignment {
        TOP,
        BOTTOM
    }

}
