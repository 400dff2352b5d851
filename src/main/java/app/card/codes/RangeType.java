/*
 * Range types coded 0 to 3. Through SerializedName, Gson maps "0" to NONE, "1" to All, "2" to
 * DOMESTIC and "3" to INTERNATIONAL.
 */
package app.card.codes;

import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RangeType {
    @SerializedName("0") NONE(0),
    @SerializedName("1") All(1),
    @SerializedName("2") DOMESTIC(2),
    @SerializedName("3") INTERNATIONAL(3);

    private static final EnumEntries<RangeType> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int code;

    RangeType(int code) {
        this.code = code;
    }
}
