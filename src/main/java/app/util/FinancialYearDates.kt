/*
 * Moves a date to 30 June or 1 July of the same year, with null passing through unchanged, and
 * wraps two dates in a DateRange. The object forwards these as static methods.
 */
package app.util

import app.date.DateRange
import org.threeten.bp.LocalDate
import org.threeten.bp.Month

/**
 * Only the month and day change, so a date in March gives 30 June of that same year, not the
 * following one.
 */
fun juneEnd(date: LocalDate?): LocalDate? {
    return date?.withMonth(Month.JUNE.value)?.withDayOfMonth(30)
}

fun julyStart(date: LocalDate?): LocalDate? {
    return date?.withMonth(Month.JULY.value)?.withDayOfMonth(1)
}

/**
 * No order check is made here; other is simply passed to DateRange as the end.
 */
fun LocalDate.rangeBetween(other: LocalDate): DateRange {
    return DateRange(this, other)
}

/** The financial year helpers above, for callers that name them through the file. */
object FinancialYearDates {
    @JvmStatic
    fun juneEnd(date: LocalDate?): LocalDate? = app.util.juneEnd(date)

    @JvmStatic
    fun julyStart(date: LocalDate?): LocalDate? = app.util.julyStart(date)

    @JvmStatic
    fun rangeBetween(start: LocalDate, end: LocalDate): DateRange = start.rangeBetween(end)
}
