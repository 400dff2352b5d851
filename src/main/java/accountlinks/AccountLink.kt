package accountlinks

import com.valnonix.mobilebankingkit.R

/**
 * The side menu's external links, opened in the browser. A link whose address
 * ([stringKey], config.xml) is empty is left out; the rest are ordered by [intKey].
 */
enum class AccountLink(val stringKey: Int, val intKey: Int, val titleRes: Int, val icon: Int) {
    WEBSITE(R.string.config_link_website_url, R.integer.config_link_website_order, R.string.config_link_website_title, android.R.drawable.ic_menu_compass),
    RATES(R.string.config_link_rates_url, R.integer.config_link_rates_order, R.string.config_link_rates_title, android.R.drawable.ic_menu_info_details),
    FEES(R.string.config_link_fees_url, R.integer.config_link_fees_order, R.string.config_link_fees_title, android.R.drawable.ic_menu_info_details);

    /** The link's address: the same string that switches it on. */
    val urlRes: Int
        get() = stringKey
}
