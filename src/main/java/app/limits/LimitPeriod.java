/*
 * Two limit periods that Gson reads and writes as the strings "0" and "1" through SerializedName
 * instead of by constant name.
 */
package app.limits;

import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LimitPeriod {
    @SerializedName("0") PER_TRANSACTION,
    @SerializedName("1") DAILY;

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
}
