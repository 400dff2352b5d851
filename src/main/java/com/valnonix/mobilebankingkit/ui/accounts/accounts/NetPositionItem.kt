package com.valnonix.mobilebankingkit.ui.accounts.accounts

import app.account.enums.NetPositionData
import com.valnonix.mobilebankingkit.ui.accounts.accounts.AccountsAdapter.AccountViewType
import com.valnonix.mobilebankingkit.ui.accounts.accounts.AccountsAdapter.ListItem

class NetPositionItem(
    val netPositionData: NetPositionData,
    val alignment: Alignment
) : ListItem {

    override fun getType(): AccountViewType {
        return AccountViewType.NET_POSITION
    }

    override fun isSameAs(other: ListItem): Boolean {
        if (other !is NetPositionItem) return false

        return this.netPositionData.netPosition == other.netPositionData.netPosition &&
                this.netPositionData.liabilities == other.netPositionData.liabilities &&
                this.netPositionData.assets == other.netPositionData.assets

    }

    enum class Alignment {
        TOP,
        BOTTOM
    }

}
