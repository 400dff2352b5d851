/*
 * Gson maps payment codes "0" through "4" onto these constants; the codes follow declaration
 * order, and no field stores them.
 */
package app.account.enums;

import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PaymentType {

    @SerializedName("0") CAPITALIZE,
    @SerializedName("1") CHEQUE,
    @SerializedName("2") TRANSFER,
    @SerializedName("3") DONATE,
    @SerializedName("4") UNKNOWN;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
