package app.account.actions

import com.valnonix.mobilebankingkit.R

/**
 * One option on an account card: its icon, title and text colour, and the action a tap starts.
 */
data class AccountOption(
    val type: AccountOptionType,
    val iconRes: Int,
    val titleRes: Int,
    val textColorRes: Int,
    val actionType: ActionType
) {
    /** The options an account type offers unless it lists its own. */
    enum class Preset(
        private val type: AccountOptionType,
        private val iconRes: Int,
        private val titleRes: Int,
        private val actionType: ActionType
    ) {
        PAY(AccountOptionType.PAY, R.drawable.generic_pay_icon, R.string.account_option_pay, ActionType.PAY),
        INFO(AccountOptionType.INFO, R.drawable.credit_card_info_icon, R.string.account_option_info, ActionType.INFO),
        SHARE(AccountOptionType.SHARE, R.drawable.share, R.string.account_option_share, ActionType.SHARE);

        fun toOption() = AccountOption(type, iconRes, titleRes, R.color.action_text, actionType)
    }
}
