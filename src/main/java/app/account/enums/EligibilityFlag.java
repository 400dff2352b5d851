/*
 * Gson maps the strings "0", "1", "2", "4" and "8" onto these constants; the values are powers of
 * two, but a sum such as "3" matches none of them.
 */
package app.account.enums;

import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EligibilityFlag {

    @SerializedName("0") NONE,
    @SerializedName("1") MEMBER_CLASS,
    @SerializedName("2") ALREADY_OWNED_BY_MEMBER,
    @SerializedName("4") REQUIRES_TFN,
    @SerializedName("8") SHARE_HOLDING_REQUIREMENT_UNMET;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

}
