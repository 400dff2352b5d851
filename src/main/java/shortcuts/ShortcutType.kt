/*
 * Defines the fixed set of app shortcuts, each pairing a deep-link URL with resource ids for its
 * label, summary, icon, description and one further id held in tintRes. Callers go from a shortcut
 * to its resources through the entry's properties. They go from an incoming URL back to the entry
 * through fromUrl.
 */
package shortcuts

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.ResourceIds

/**
 * url is the only key fromUrl matches on. If two entries shared one, the entry declared first
 * would always be returned.
 */
enum class ShortcutType(
    val url: String,
    @StringRes val labelRes: Int,
    @StringRes val summaryRes: Int,
    @DrawableRes val iconRes: Int,
    val tintRes: Int,
    @StringRes val descriptionRes: Int,
) {
    QUICK_BALANCE(
        "mbk://quickbalancereveal",
        ResourceIds.shortcut_quick_balance_title,
        ResourceIds.shortcut_quick_balance_summary,
        DrawableIds.ic_shortcut_quick_balance,
        LayoutIds.shortcut_quick_balance,
        ResourceIds.shortcut_quick_balance_description,
    ),
    ACCOUNT(
        "mbk://accounts/overview",
        ResourceIds.shortcut_account_title,
        ResourceIds.shortcut_account_summary,
        DrawableIds.ic_shortcut_account,
        LayoutIds.shortcut_account,
        ResourceIds.shortcut_account_description,
    ),
    TRANSFER(
        "mbk://pay/transfer",
        ResourceIds.shortcut_transfer_title,
        ResourceIds.shortcut_transfer_summary,
        DrawableIds.ic_shortcut_transfer,
        LayoutIds.shortcut_transfer,
        ResourceIds.shortcut_transfer_description,
    ),
    BPAY(
        "mbk://pay/bpay",
        ResourceIds.shortcut_bpay_title,
        ResourceIds.shortcut_bpay_summary,
        DrawableIds.ic_shortcut_bpay,
        LayoutIds.shortcut_bpay,
        ResourceIds.shortcut_bpay_description,
    ),
    PAY_SOMEONE(
        "mbk://pay/someone",
        ResourceIds.shortcut_pay_someone_title,
        ResourceIds.shortcut_pay_someone_summary,
        DrawableIds.ic_shortcut_pay_someone,
        LayoutIds.shortcut_pay_someone,
        ResourceIds.shortcut_pay_someone_description,
    ),
    CARD_MANAGEMENT(
        "mbk://cards",
        ResourceIds.shortcut_card_management_title,
        ResourceIds.shortcut_card_management_summary,
        DrawableIds.ic_shortcut_card_management,
        LayoutIds.shortcut_card_management,
        ResourceIds.shortcut_card_management_description,
    ),
    SMART_BUDGET(
        "mbk://webview/smartbudget",
        ResourceIds.shortcut_smart_budget_title,
        ResourceIds.shortcut_smart_budget_summary,
        DrawableIds.ic_shortcut_smart_budget,
        LayoutIds.shortcut_smart_budget,
        ResourceIds.shortcut_smart_budget_description,
    );

    companion object {
        /**
         * Compares each entry's url exactly and case-sensitively, in declaration order. Returns
         * null for any string that matches none of the seven, including a URL with extra query
         * parameters or a trailing slash.
         */
        fun fromUrl(id: String): ShortcutType? = entries.firstOrNull { it.url == id }
    }
}
