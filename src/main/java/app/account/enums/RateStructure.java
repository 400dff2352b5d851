/*
 * Gson reads the JSON strings "Stepped" and "Consolidated" into these two rate structures.
 */
package app.account.enums;

import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RateStructure {

    @SerializedName("Stepped") STEPPED,
    @SerializedName("Consolidated") CONSOLIDATED;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
