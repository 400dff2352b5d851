package app.overview.model

import org.threeten.bp.LocalDate

/**
 * One day of a month's spending graph: the day and the running total spent up to and including it.
 */
data class Transaction2(val date: LocalDate, val amount: Double)
