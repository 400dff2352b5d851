package account

/**
 * An account as the transaction history's account picker lists it: its name, its number and its
 * balances, already formatted for display.
 */
data class Account(
    val name: String,
    val number: String,
    val balance: String,
    val availableBalance: String
)
