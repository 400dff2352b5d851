/*
 * Supplies current-time values: a Calendar set to the Australia/Adelaide zone, and the current
 * local date-time formatted with a caller pattern. The object exposes both as static methods.
 */
package app.util

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

private val adelaideZone: TimeZone = TimeZone.getTimeZone("Australia/Adelaide")

private val defaultZone: TimeZone = TimeZone.getDefault()

fun currentAdelaideCalendar(): Calendar
    = Calendar.getInstance(adelaideZone)

fun formatCurrentDate(dateFormatPattern: String): String {
    // LocalDateTime.now() uses the device's default zone, not Adelaide.
    val now = LocalDateTime.now()
    // Locale.ENGLISH keeps month and day names in English on any device; an invalid pattern throws
    // IllegalArgumentException.
    val formatter = DateTimeFormatter.ofPattern(dateFormatPattern, Locale.ENGLISH)
    return formatter.format(now)
}

/** The clock helpers above, for callers that name them through the file. */
object DateTimes {
    @JvmStatic
    fun currentAdelaideCalendar(): Calendar = app.util.currentAdelaideCalendar()

    @JvmStatic
    fun formatCurrentDate(dateFormatPattern: String): String = app.util.formatCurrentDate(dateFormatPattern)
}
