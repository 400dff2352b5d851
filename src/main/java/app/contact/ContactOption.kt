package app.contact

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.valnonix.mobilebankingkit.BankingApplication
import com.valnonix.mobilebankingkit.R

/**
 * The ways to get help that the support screen before registration lists, each opening its
 * [url] link. A negative [code] or a blank link hides an option; the rest show in [code] order.
 */
enum class ContactOption(val code: Int, val url: String, @DrawableRes val iconRes: Int, @StringRes private val labelRes: Int) {
    CALL_US(0, "mbk://contact/callus", R.drawable.ic_call, R.string.info_support_call_us),
    FIND_BRANCH(1, "mbk://telnorex", R.drawable.ic_locate_us_branch, R.string.info_support_find_branch),
    APP_SUPPORT(2, "mbk://contact/appsupport", R.drawable.ic_support, R.string.info_support_app_support),
    PRIVACY(3, "mbk://legal/privacy", R.drawable.ic_privacy, R.string.info_support_privacy);

    val label: String
        get() = BankingApplication.getString(labelRes)
}
