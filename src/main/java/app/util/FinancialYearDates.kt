package app.util

import app.dates.DateRange
import org.threeten.bp.LocalDate
import org.threeten.bp.Month

fun juneEnd(date: LocalDate?): LocalDate? {
    return date?.withMonth(Month.JUNE.value)?.withDayOfMonth(30)
}

fun julyStart(date: LocalDate?): LocalDate? {
    return date?.withMonth(Month.JULY.value)?.withDayOfMonth(1)
}

fun LocalDate.rangeBetween(other: LocalDate): DateRange {
    return DateRange(this, other)
}
