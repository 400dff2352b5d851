package app.account.enums

/**
 * The member's net position shown on the dashboard beside the account list: what the accounts
 * hold, what the loan accounts owe, and the difference of the two.
 */
data class DashboardError(
    val netPosition: Double,
    val totalAssets: Double,
    val totalLiabilities: Double
)
