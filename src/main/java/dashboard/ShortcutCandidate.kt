package dashboard

import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import com.valnonix.mobilebankingkit.R

/**
 * A link that the member may place on the dashboard as a shortcut. [id] names the config integer
 * giving its place in the list of choices (negative: not offered), [deepLinkKey] the one giving
 * its default dashboard slot (negative: not placed by default), [value] the link it opens.
 */
enum class ShortcutCandidate(
    @IntegerRes val id: Int,
    @IntegerRes val deepLinkKey: Int,
    val value: String,
    @StringRes val label: Int,
    val icon: ShortcutIcon
) {
    QUICK_BALANCE(R.integer.config_shortcut_quick_balance, R.integer.config_default_shortcut_quick_balance, "mbk://quickbalancereveal", R.string.shortcut_quick_balance_title, ShortcutIcon.QUICK_BALANCE),
    ACCOUNTS(R.integer.config_shortcut_accounts, R.integer.config_default_shortcut_accounts, "mbk://accounts/overview", R.string.shortcut_account_title, ShortcutIcon.ACCOUNTS),
    TRANSFER(R.integer.config_shortcut_transfer, R.integer.config_default_shortcut_transfer, "mbk://pay/transfer", R.string.shortcut_transfer_title, ShortcutIcon.TRANSFER),
    PAY(R.integer.config_shortcut_pay, R.integer.config_default_shortcut_pay, "mbk://pay/", R.string.shortcut_pay_title, ShortcutIcon.PAY),
    PAY_SOMEONE(R.integer.config_shortcut_pay_someone, R.integer.config_default_shortcut_none, "mbk://pay/someone", R.string.shortcut_pay_someone_title, ShortcutIcon.PAY_SOMEONE),
    BPAY(R.integer.config_shortcut_bpay, R.integer.config_default_shortcut_none, "mbk://pay/bpay", R.string.shortcut_bpay_title, ShortcutIcon.BPAY),
    QUICK_TRANSFER(R.integer.config_shortcut_quick_transfer, R.integer.config_default_shortcut_none, "mbk://pay/quicktransfer", R.string.shortcut_quick_transfer_title, ShortcutIcon.QUICK_TRANSFER),
    CARDS(R.integer.config_shortcut_cards, R.integer.config_default_shortcut_none, "mbk://cards", R.string.shortcut_card_management_title, ShortcutIcon.CARDS),
    SECURE_MAIL(R.integer.config_shortcut_secure_mail, R.integer.config_default_shortcut_none, "mbk://contact/securemessaging", R.string.shortcut_secure_mail_title, ShortcutIcon.SECURE_MAIL),
    SCHEDULED(R.integer.config_shortcut_scheduled, R.integer.config_default_shortcut_none, "mbk://accounts/scheduled", R.string.shortcut_scheduled_title, ShortcutIcon.SCHEDULED),
    STATEMENTS(R.integer.config_shortcut_statements, R.integer.config_default_shortcut_none, "mbk://viewestatements", R.string.shortcut_statements_title, ShortcutIcon.STATEMENTS),
    ALERTS(R.integer.config_shortcut_alerts, R.integer.config_default_shortcut_none, "mbk://alerts", R.string.shortcut_alerts_title, ShortcutIcon.ALERTS),
    LOCATOR(R.integer.config_shortcut_locator, R.integer.config_default_shortcut_none, "mbk://telnorex", R.string.shortcut_locator_title, ShortcutIcon.LOCATOR)
}
