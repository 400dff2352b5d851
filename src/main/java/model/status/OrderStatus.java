/*
 * Order states that Gson serializes as the strings "0", "1" and "2" through SerializedName; each
 * constant also stores the same number as an int code, and getByCode exposes the Kotlin entries
 * list.
 */
package model.status;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OrderStatus {
    @SerializedName("0")
    PENDING(0),

    @SerializedName("1")
    APPROVED(1),

    @SerializedName("2")
    STOPPED(2);

    private static final EnumEntries<OrderStatus> byCode = EnumEntriesKt.enumEntries(values());

    private final int code;

    OrderStatus(int code) {
        this.code = code;
    }

    public static EnumEntries<OrderStatus> getByCode() {
        return byCode;
    }
}
