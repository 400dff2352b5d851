/*
 * Eight payment states that Gson maps to and from the strings "0" to "7" through SerializedName.
 * Each constant also stores its matching number as a private int code, equal to its ordinal.
 */
package app.status2;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PaymentStatus {
    @SerializedName("0") UNKNOWN(0),
    @SerializedName("1") PENDING(1),
    @SerializedName("2") FAILED(2),
    @SerializedName("3") QUEUED(3),
    @SerializedName("4") INITIATED(4),
    @SerializedName("5") CLEARED(5),
    @SerializedName("6") SETTLED(6),
    @SerializedName("7") REJECTED(7);
    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
    private final int code;
    PaymentStatus(int code) {
        this.code = code;
    }
}
