/*
 * Wraps one account as a row for the accounts list. Its view type follows the redesign toggle at
 * the moment it is asked. Its content check compares the account number, both balances and the
 * name, and the list differ uses that check to decide whether a row needs rebinding.
 */
package com.valnonix.mobilebankingkit.ui.accounts.accounts

import app.data.FeatureToggles
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.ui.accounts.accounts.AccountsAdapter.AccountViewType
import com.valnonix.mobilebankingkit.ui.accounts.accounts.AccountsAdapter.ListItem

class AccountItem(
    val account: AccountBasicData,
    private val configProvider: FeatureToggles,
    var isSelected: Boolean
) : ListItem {

    override fun getType(): AccountViewType {
        return if (configProvider.isAccountsRedesignEnabled) {
            AccountViewType.ACTIVE_ACCOUNT_REDESIGN
        } else {
            AccountViewType.ACTIVE_ACCOUNT
        }
    }

    override fun isSameAs(other: ListItem): Boolean {
        if (other !is AccountItem) return false

        // Only these four fields count, so a change to any other account field, such as the
        // account type, is not treated as new content.
        return this.account.accountNumber == other.account.accountNumber &&
                this.account.currentBalance == other.account.currentBalance &&
                this.account.availableBalance == other.account.availableBalance &&
                this.account.name == other.account.name
    }

}
