/*
 * Wraps an account with a selection flag and an optional block type.
 */
package app.accounts.list

import account.AccountType
import com.valnonix.mobilebankingkit.model.account.AccountBasicData

data class AccountItem(
    val account: AccountBasicData,
    var isSelected: Boolean = false,
    var blockType: AccountType? = null
)
