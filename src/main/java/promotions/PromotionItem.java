/*
 * Fixed catalogue of promotion cards, each with a title, a destination, a sort number and a
 * drawable id. Every constant sets exactly one destination: either a web URL with no activity
 * class, or an activity class with no URL. Two constants share the send-money-overseas drawable.
 */
package promotions;

import app.resources.DrawableIds;

import com.valnonix.mobilebankingkit.ui.cards.CardsActivity;
import com.valnonix.mobilebankingkit.ui.remoteonboarding.RemoteOnboardingActivity;
import com.valnonix.mobilebankingkit.ui.travel.compose.TravelOverseasActivity;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PromotionItem {
    /**
     * The first three constants open screens inside the app; the other six point to web pages.
     */
    Notify("Your Travel Plans", null, TravelOverseasActivity.class, 0, DrawableIds.travel_plans),
    CardManagement("Manage Your Cards", null, CardsActivity.class, -1, DrawableIds.manage_cards),
    InternationalTransfer("Send Money Overseas", null, RemoteOnboardingActivity.class, -1, DrawableIds.send_money_overseas),
    TravelInsurance("Travel Insurance", "https://google.com", null, -1, DrawableIds.travel_insurance),
    ForeignCash("Foreign Cash", "https://www.mutual-finance.example/Products/InternationalMoney/ForeignCashAndCards?utm_source=app&utm_medium=referral&utm_campaign=ad-card&utm_content=foreigncash", null, -1, DrawableIds.foreign_cash),
    CashPassport("Foreign Cards", "https://www.mutual-finance.example/products/international-money/foreign-cards/?utm_source=app&utm_medium=referral&utm_campaign=ad-card&utm_content=foreigncash", null, 3, DrawableIds.foreign_cards),
    OverseasHelp("Need Help Overseas?", "https://google.com", null, -1, DrawableIds.overseas_help),
    PersonalLoan("Personal Loan", "https://www.mutual-finance.example/products/personal-loans/personal-loan/?utm_source=app&utm_medium=referral&utm_campaign=ad-card&utm_content=personalloan", null, 4, DrawableIds.personal_loan),
    SendMoneyOverseas("Overseas Payment Options", "https://www.mutual-finance.example/products/international-money/sending-money-overseas/?utm_source=app&utm_medium=referral&utm_campaign=ad-card&utm_content=sendoverseas", null, 5, DrawableIds.send_money_overseas);

    private final String title;
    /**
     * Null exactly when activityClass is set.
     */
    private final String url;
    private final Class<?> activityClass;
    /**
     * Only four constants set a distinct number (0, 3, 4 and 5); the other five all carry -1.
     */
    private final int sortOrder;
    /**
     * Drawable resource id taken from DrawableIds.
     */
    private final int iconRes;
    /**
     * Kotlin's read-only list of all constants in declaration order, built once from values().
     */
    private static final EnumEntries<PromotionItem> ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Values are stored as given, with no checks, so each constant's row above is exactly what the
     * getters return.
     */
    PromotionItem(String title, String url, Class<?> activityClass, int sortOrder, int iconRes) {
        this.title = title;
        this.url = url;
        this.activityClass = activityClass;
        this.sortOrder = sortOrder;
        this.iconRes = iconRes;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Class<?> getActivityClass() {
        return this.activityClass;
    }

    public final int getSortOrder() {
        return this.sortOrder;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final String getUrl() {
        return this.url;
    }
}
