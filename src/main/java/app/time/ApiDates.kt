package app.time

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.TemporalQuery

/*
 * The date types of the backend's JSON (read and written by utils.serializer's adapters, which
 * ServiceBuilder registers), under the names those adapters use: ThreeTenBP's types.
 */

/** A calendar date, as the API sends "2024-03-01". */
typealias DateUtils = LocalDate

/** A date and time in a time zone. */
typealias ZonedDateTimeValue = ZonedDateTime

/** A time zone, such as Australia/Adelaide. */
typealias ZoneRegion = ZoneId

/** The queries that parse ISO text into a date type. */
object IsoFormats {
    /** Parses into a calendar date. */
    @JvmField
    val DEFAULT: TemporalQuery<LocalDate> = LocalDate.FROM
}

/** The start of this date, when the API gives a date where a date and time is expected. */
fun LocalDate.toApiDate(): LocalDateTime = atStartOfDay()

/** The start of this date in the device's time zone. */
fun LocalDate.toZonedDateTime(): ZonedDateTime = atStartOfDay(ZoneId.systemDefault())
