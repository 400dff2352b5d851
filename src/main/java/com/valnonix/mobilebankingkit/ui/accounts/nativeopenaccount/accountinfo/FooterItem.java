/*
 * Footer row of the account info list; it holds no data, so it counts as the same content as any
 * other FooterItem.
 */
package com.valnonix.mobilebankingkit.ui.accounts.nativeopenaccount.accountinfo;

public final class FooterItem implements AccountInfoAdapter.AccountInfoItem {

    @Override
    public AccountInfoAdapter.ItemType getType() {
        return AccountInfoAdapter.ItemType.FOOTER;
    }

    @Override
    public boolean isSameContent(AccountInfoAdapter.AccountInfoItem item) {
        return item instanceof FooterItem;
    }
}
