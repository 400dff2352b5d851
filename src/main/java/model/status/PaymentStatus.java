/*
 * Payment states from pending to expired that Gson serializes as the strings "0" through "5"; each
 * constant stores the same number as an int code, and the Kotlin entries list is built once in a
 * static field.
 */
package model.status;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PaymentStatus {
    @SerializedName("0")
    PENDING(0),

    @SerializedName("1")
    APPROVED(1),

    @SerializedName("2")
    REJECTED(2),

    @SerializedName("3")
    CANCELLED(3),

    @SerializedName("4")
    FAILED(4),

    @SerializedName("5")
    EXPIRED(5);

    private static final EnumEntries<PaymentStatus> byCode = EnumEntriesKt.enumEntries(values());

    private final int code;

    PaymentStatus(int code) {
        this.code = code;
    }

}
