/*
 * Holds a possibly null spend amount and whether it increased.
 */
package app.payment2

data class MonthlySpend(val amount: Double?, val increased: Boolean)
