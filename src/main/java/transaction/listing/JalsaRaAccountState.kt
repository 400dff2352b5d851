/*
 * Pairs an account with a mutable selection flag and two account-type flags.
 */
package transaction.listing

import account.Account

data class JalsaRaAccountState(
    val account: Account,
    var isSelected: Boolean,
    val isCurrentOverAvailableAccountTypes: Boolean,
    val isTopBalanceOnlyAccountType: Boolean
)
