package app.menu

import com.valnonix.mobilebankingkit.BankingApplication
import com.valnonix.mobilebankingkit.R

/**
 * The dashboard's quick actions. FeatureToggles.getMenuItems sets each [index] from config.xml:
 * a negative index switches the action off, the others order it.
 */
enum class MenuItem2(private val titleRes: Int, val iconRes: Int) {
    Pay(R.string.config_quick_action_pay, android.R.drawable.ic_menu_send),
    Accounts(R.string.config_quick_action_accounts, android.R.drawable.ic_menu_agenda),
    BraraVio(R.string.config_quick_action_quick_balance, android.R.drawable.ic_menu_view),
    Rates(R.string.config_quick_action_rates, android.R.drawable.ic_menu_info_details),
    Locator(R.string.config_quick_action_locator, android.R.drawable.ic_menu_mylocation),
    Cards(R.string.config_quick_action_cards, android.R.drawable.ic_menu_manage),
    PayAnyone(R.string.config_quick_action_pay_anyone, android.R.drawable.ic_menu_send),
    BPAY(R.string.config_quick_action_bpay, android.R.drawable.ic_menu_send),
    Alerts(R.string.config_quick_action_alerts, android.R.drawable.ic_popup_reminder),
    ManagePayID(R.string.config_quick_action_manage_payid, android.R.drawable.ic_menu_edit),
    RenleFen(R.string.config_quick_action_secure_messages, android.R.drawable.ic_dialog_email),
    SmartBudget(R.string.config_quick_action_smart_budget, android.R.drawable.ic_menu_sort_by_size),
    CalendarExternal(R.string.config_quick_action_calendar, android.R.drawable.ic_menu_my_calendar),
    QuickTransfer(R.string.config_quick_action_quick_transfer, android.R.drawable.ic_menu_rotate);

    /** Position among the quick actions; negative when the action is off. */
    var index: Int = -1

    /** The action's label. */
    val title: String
        get() = BankingApplication.getInstance().getString(titleRes)

    /** The configured position, as [index]. */
    fun menuPosition(): Int = index
}
