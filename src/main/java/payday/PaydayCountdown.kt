package payday

import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit

/**
 * The payday countdown text: [format] (config_payday_message_format, e.g. "%d days until payday")
 * filled with the whole days from today to this date.
 */
fun LocalDateTime.toCountdownMessage(format: String): String {
    val days = ChronoUnit.DAYS.between(LocalDate.now(), toLocalDate())
    return String.format(format, days)
}
