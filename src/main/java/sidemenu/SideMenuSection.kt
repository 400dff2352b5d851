package sidemenu

import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import com.valnonix.mobilebankingkit.R
import dashboard.ShortcutIcon

/**
 * The payment options that the dashboard's pay shortcut reveals. [sortKey] names the config
 * integer giving each option's place (negative: not offered); [deepLinkKey] is the link it opens.
 */
enum class SideMenuSection(
    @StringRes val label: Int,
    val icon: ShortcutIcon,
    val deepLinkKey: String,
    @IntegerRes val sortKey: Int
) {
    TRANSFER(R.string.shortcut_transfer_title, ShortcutIcon.TRANSFER, "mbk://pay/transfer", R.integer.config_pay_option_transfer),
    PAY_SOMEONE(R.string.shortcut_pay_someone_title, ShortcutIcon.PAY_SOMEONE, "mbk://pay/someone", R.integer.config_pay_option_pay_someone),
    BPAY(R.string.shortcut_bpay_title, ShortcutIcon.BPAY, "mbk://pay/bpay", R.integer.config_pay_option_bpay),
    IMT(R.string.shortcut_international_title, ShortcutIcon.INTERNATIONAL, "mbk://pay/international", R.integer.config_pay_option_international)
}
