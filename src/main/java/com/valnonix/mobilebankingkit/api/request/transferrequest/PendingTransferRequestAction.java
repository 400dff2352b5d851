/*
 * Actions on a pending transfer request, each holding an int equal to its Gson @SerializedName
 * string, so REJECTED has value 2 and appears as "2" in JSON; numbering starts at 1.
 */
package com.valnonix.mobilebankingkit.api.request.transferrequest;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PendingTransferRequestAction {
    @SerializedName("1") APPROVED(1),
    @SerializedName("2") REJECTED(2),
    @SerializedName("3") CANCELLED(3);

    private final int value;

    PendingTransferRequestAction(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    /**
     * Built once from values() at class initialisation, in declaration order.
     */
    private static final EnumEntries<PendingTransferRequestAction> ENTRIES = EnumEntriesKt.enumEntries(values());
    public static EnumEntries<PendingTransferRequestAction> getEntries() {
        return ENTRIES;
    }
}
