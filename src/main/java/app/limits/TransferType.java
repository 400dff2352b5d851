/*
 * Six transfer kinds that Gson maps to and from the strings "0" through "5" through
 * SerializedName. Renaming or reordering the constants leaves the JSON form unchanged, while
 * editing an annotation changes it.
 */
package app.limits;

import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TransferType {
    @SerializedName("0") INTERNAL_TRANSFER,
    @SerializedName("1") EXTERNAL_TRANSFER,
    @SerializedName("2") BPAY,
    @SerializedName("3") WITHDRAWAL,
    @SerializedName("4") OUTBOUND_DIRECT_DEBIT,
    @SerializedName("5") OUTBOUND_DIRECT_CREDIT;

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
}
