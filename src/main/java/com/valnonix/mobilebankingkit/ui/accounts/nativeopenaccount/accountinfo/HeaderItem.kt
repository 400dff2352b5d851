/*
 * A feature row of type FEATURES; two rows have the same content when both are HeaderItem with
 * equal header and subtitle.
 */
package com.valnonix.mobilebankingkit.ui.accounts.nativeopenaccount.accountinfo

class HeaderItem(val header: String, val subtitle: String?) : AccountInfoAdapter.AccountInfoItem {

    override val type: AccountInfoAdapter.ItemType
        get() = AccountInfoAdapter.ItemType.FEATURES

    override fun isSameContent(other: AccountInfoAdapter.AccountInfoItem): Boolean {
        return other is HeaderItem && other.header == header && other.subtitle == subtitle
    }
}
