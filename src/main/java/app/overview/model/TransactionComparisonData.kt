package app.overview.model

/**
 * The selected day of the spending graph compared across the two months: each month's spend to
 * that day as a label, the difference between them, and whether the previous month spent more
 * (or the same).
 */
data class TransactionComparisonData(
    val currentAmountLabel: String,
    val previousAmountLabel: String,
    val amount: String,
    val isBiggerSpend: Boolean
)
