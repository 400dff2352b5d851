/*
 * Date helpers on ThreeTen backport types: formatting, zero-based month indexes, conversion to
 * Date at Adelaide's offset, and epoch millis in the device zone. The DateFormats object forwards
 * three of them as static methods for Java callers.
 */
package app.util

import org.threeten.bp.DateTimeUtils
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import java.util.Date

fun formatDate(date: LocalDateTime?, formatter: DateTimeFormatter): String? {
    if (date == null) {
        return null
    }

    val formatted = formatter.format(date)

    return formatted
        .replace("", "")
        .replace("", "")
}

fun LocalDateTime.dayOfMonthText(): String {
    val day = dayOfMonth

    return when {
        day % 10 == 1 && day != 11 -> "${day}"
        day % 10 == 2 && day != 12 -> "${day}"
        day % 10 == 3 && day != 13 -> "${day}"
        else -> "${day}"
    }
}

/**
 * Zero-based, so January gives 0. withMonthIndex is the inverse, and an index outside 0 to 11
 * makes withMonth throw.
 */
fun LocalDateTime.getMonthIndex(): Int {
    return monthValue - 1
}

fun LocalDateTime.withMonthIndex(monthIndex: Int): LocalDateTime {
    return withMonth(monthIndex + 1)
}

/**
 * The offset is looked up for this local date-time in the Australia/Adelaide zone, so the instant
 * follows that zone's daylight-saving rules, not the device zone.
 */
fun LocalDateTime.toAdelaideDate(): Date {
    val adelaideOffset =
        ZoneId.of("Australia/Adelaide").rules.getOffset(this)
    return DateTimeUtils.toDate(toInstant(adelaideOffset))
}

/**
 * Converts the date-time exactly as given, not truncated to midnight. The LocalDate overload below
 * reaches midnight through atStartOfDay.
 */
fun LocalDateTime.startOfDayMillis(): Long {
    return atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
}

/** The same helpers for a date without a time (the date pickers of the PDF listing screen). */
fun LocalDate.getMonthIndex(): Int = atStartOfDay().getMonthIndex()

fun LocalDate.withMonthIndex(monthIndex: Int): LocalDate = withMonth(monthIndex + 1)

fun LocalDate.startOfDayMillis(): Long = atStartOfDay().startOfDayMillis()

/** The date helpers above, for callers that name them through the file. */
object DateFormats {
    @JvmStatic
    fun formatDate(date: LocalDateTime?, formatter: DateTimeFormatter): String? = app.util.formatDate(date, formatter)

    @JvmStatic
    fun dayOfMonthText(date: LocalDateTime): String = date.dayOfMonthText()

    @JvmStatic
    fun startOfDayMillis(date: LocalDateTime): Long = date.startOfDayMillis()
}
