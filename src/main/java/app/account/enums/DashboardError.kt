package app.account.enums

/**
 * The member's net position shown beside the account list (see app.accounts.AccountTotals): what
 * the loan and overdrawn accounts owe (a negative amount), what the other accounts hold, and the
 * sum of the two.
 */
data class DashboardError(
    val netPosition: Double,
    val totalLiabilities: Double,
    val totalAssets: Double
)
