package app.extensions

import java.util.Calendar
import java.util.Date

/** A calendar set to this date, in the device's zone, as the date pickers take it. */
fun Date.toCalendar(): Calendar = Calendar.getInstance().apply { time = this@toCalendar }
