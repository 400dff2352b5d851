/*
 * Holds a selectable month's date, which defaults to the current date.
 */
package app.statement

import org.threeten.bp.LocalDate

data class MonthOption(
    val date: LocalDate = LocalDate.now()
)
