/*
 * Lists the features offered in search, each with a display title, an icon name and a deep link.
 * SearchFeatureMapper turns every constant into an AppFeature through the three getters.
 */
package app.search2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SearchFeature {
  /**
   * Declaration order here is the order of the list SearchFeatureMapper builds.
   */
  PAY_ID("PayID", "icon_search_payid", "mbk://payid"),
  CARDS("Cards", "icon_search_card_management", "mbk://cards"),
  PAYEES_AND_BILLERS("Payees & billers", "icon_search_manage_payees", "mbk://pay/payees"),
  ALERTS("Alerts", "icon_search_alerts", "mbk://alerts"),
  SUPPORT("Support", "icon_search_call_us", "mbk://contact/appsupport"),
  BRANCHES("ATMs and branches", "icon_search_locate_us", "mbk://telnorex");

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(SearchFeature.values());

  private final String title;
  private final String iconName;
  private final String deepLink;

  SearchFeature(String title, String iconName, String deepLink) {
    this.title = title;
    this.iconName = iconName;
    this.deepLink = deepLink;
  }

  public final String getDeepLink() {
    return this.deepLink;
  }

  public final String getIconName() {
    return this.iconName;
  }

  public final String getTitle() {
    return this.title;
  }
}
