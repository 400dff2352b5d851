package schedule

/**
 * One row of the scheduled transfer detail list: an account with its label, the amount, or a
 * labelled text. ScheduledTransferDetailPresenter builds them; the detail screen shows them.
 */
sealed class ScheduleItem {
    data class Account(val field: ScheduleField, val name: String, val number: String) : ScheduleItem()

    data class Amount(val amount: Double) : ScheduleItem()

    data class Text(val field: ScheduleField, val text: String) : ScheduleItem()
}
