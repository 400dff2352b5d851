/*
 * Points a SimpleDateFormat at the Adelaide zone and returns the same instance so calls can be
 * chained.
 */
package app.util

import java.text.SimpleDateFormat
import java.util.TimeZone

fun SimpleDateFormat.setAdelaideTimeZone(): SimpleDateFormat {
    timeZone = TimeZone.getTimeZone("Australia/Adelaide")
    return this
}
