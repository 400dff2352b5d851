/*
 * Gson maps the JSON unit strings Days, Weeks, Months, Years and Promotion onto these constants;
 * Promotion stands beside the four calendar units.
 */
package app.account.enums;

import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TermUnit {

    @SerializedName("Days")       DAYS,
    @SerializedName("Weeks")      WEEKS,
    @SerializedName("Months")     MONTHS,
    @SerializedName("Years")      YEARS,
    @SerializedName("Promotion")  PROMOTION;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

}
