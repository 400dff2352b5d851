package schedule

/**
 * One row of the scheduled transfer detail list: an account with its label, the amount, or a
 * labelled text. ScheduledTransferDetailPresenter builds them; the detail screen shows them.
 */
sealed class ThemeContextWrapper {
    data class Account(val field: ScheduleField, val name: String, val number: String) : ThemeContextWrapper()

    data class Amount(val amount: Double) : ThemeContextWrapper()

    data class Text(val field: ScheduleField, val text: String) : ThemeContextWrapper()
}
