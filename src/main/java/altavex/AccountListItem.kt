/*
 * Pairs an account with its selection flag and list position.
 */
package altavex

import com.valnonix.mobilebankingkit.model.account.AccountBasicData

data class AccountListItem(
    val account: AccountBasicData,
    val isSelected: Boolean,
    val order: Int
)
