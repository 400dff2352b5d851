/*
 * Groups an account's type with the display strings for its subtitle, description and balance
 * lines.
 */
package ui.account

import app.account.actions.AccountType

data class AccountUiState(
    val accountType: AccountType,
    val subtitle: String,
    val subtitleContentDescription: String,
    val availableBalance: String,
    val currentBalance: String,
    val topBalance: String,
    val bottomBalance: String
)
