package app.util

import Gf.g_2
import If.b_2
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Every calendar made here uses this zone, whatever the device zone is.
 */
private val adelaideZone: TimeZone = TimeZone.getTimeZone("Australia/Adelaide")

/**
 * Read once, when this file's values are first initialised.
 */
private val defaultZone: TimeZone = TimeZone.getDefault()

fun currentAdelaideCalendar(): Calendar
    = Calendar.getInstance(adelaideZone)

fun formatCurrentDate(dateFormatPattern: String): String {
    val now = g_2.t0()
    val formatter = b_2.i(dateFormatPattern, Locale.ENGLISH)
    return formatter.b(now)
}
