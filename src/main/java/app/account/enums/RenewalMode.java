/*
 * Gson reads six capitalized JSON strings into renewal modes, and "Unknown" is a value of its own;
 * matching is exact and case-sensitive, so "autorenew" matches no constant.
 */
package app.account.enums;

import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RenewalMode {

    @SerializedName("AutoRenew")      AUTO_RENEW,
    @SerializedName("Cheque")         CHEQUE,
    @SerializedName("Transfer")       TRANSFER,
    @SerializedName("Single")         SINGLE,
    @SerializedName("Multiple")       MULTIPLE,
    @SerializedName("Unknown")        UNKNOWN;

    private static final EnumEntries entries    = EnumEntriesKt.enumEntries(values());

}
