package dashboard

import androidx.annotation.DrawableRes
import com.valnonix.mobilebankingkit.R

/**
 * The icon of a dashboard shortcut: [defaultIcon] on the plain rows and in the selection list,
 * [accentIcon] on the coloured dashboard and pay-option rows. PLACE_HOLDER marks an empty slot.
 */
enum class ShortcutIcon(@DrawableRes private val default: Int, @DrawableRes private val accent: Int) {
    QUICK_BALANCE(R.drawable.ic_quick_balance, R.drawable.ic_shortcut_quick_balance),
    ACCOUNTS(R.drawable.ic_accounts, R.drawable.ic_shortcut_account),
    PAY(R.drawable.ic_pay_anyone, R.drawable.ic_shortcut_pay_someone),
    TRANSFER(R.drawable.ic_transfer, R.drawable.ic_shortcut_transfer),
    PAY_SOMEONE(R.drawable.ic_pay_anyone, R.drawable.ic_shortcut_pay_someone),
    BPAY(R.drawable.ic_bpay, R.drawable.ic_shortcut_bpay),
    QUICK_TRANSFER(R.drawable.ic_transfer_member, R.drawable.ic_shortcut_transfer),
    INTERNATIONAL(R.drawable.ic_imt, R.drawable.ic_imt),
    CARDS(R.drawable.ic_cards, R.drawable.ic_shortcut_card_management),
    SECURE_MAIL(R.drawable.ic_secure_mail, R.drawable.ic_secure_mail),
    SCHEDULED(R.drawable.ic_scheduled_transfers, R.drawable.ic_scheduled_transfers),
    STATEMENTS(R.drawable.ic_statements, R.drawable.ic_statements),
    ALERTS(R.drawable.ic_alerts, R.drawable.ic_alerts),
    LOCATOR(R.drawable.ic_locate_us, R.drawable.ic_locate_us),
    PLACE_HOLDER(R.drawable.ic_shortcut_placeholder, R.drawable.ic_shortcut_placeholder);

    fun defaultIcon(): Int = default

    fun accentIcon(): Int = accent
}
