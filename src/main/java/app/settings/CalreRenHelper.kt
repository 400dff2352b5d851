package app.settings

import org.threeten.bp.LocalDateTime
import payday.toCountdownMessage

/**
 * Payday countdown arithmetic for the set-up screen: the payday one [PaymentFrequency] after a
 * given one, and the countdown text for a payday.
 */
object CalreRenHelper {

    fun nextPayDate(payDate: LocalDateTime, frequency: PaymentFrequency): LocalDateTime = when (frequency) {
        PaymentFrequency.WEEKLY -> payDate.plusWeeks(1)
        PaymentFrequency.FORTNIGHTLY -> payDate.plusWeeks(2)
        PaymentFrequency.MONTHLY -> payDate.plusMonths(1)
    }

    /** The countdown to [payDate] in [format]; blank when no payday is chosen. */
    fun message(payDate: LocalDateTime?, format: String): String = payDate?.toCountdownMessage(format).orEmpty()
}
