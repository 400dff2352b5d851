/*
 * Gson reads the JSON strings "Total" and "IncreaseOnly" into these two limit types; any other
 * spelling matches neither.
 */
package app.account.enums;

import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LimitType {

    @SerializedName("Total")          TOTAL,
    @SerializedName("IncreaseOnly")   INCREASE_ONLY;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

}
