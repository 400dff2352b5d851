/*
 * Status values for a pending joint account; each holds an int equal to its Gson @SerializedName
 * string, e.g. DECLINED is 2 and "2", and a description that toString returns.
 */
package com.valnonix.mobilebankingkit.api.request.account;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PendingJointAccountStatus {
    @SerializedName("0") PENDING(0, "Pending"),
    @SerializedName("1") APPROVED(1, "Approved"), // Approved
    @SerializedName("2") DECLINED(2, "Declined"), // Declined
    @SerializedName("3") CANCELLED(3, "Cancelled"); // Cancelled

    private final int value;
    private final String description;

    PendingJointAccountStatus(int value, final String description) {
        this.value = value;
        this.description = description;
    }

    public final String getDescription() {
        return description;
    }

    public final int getValue() {
        return value;
    }


    @Override
    public String toString() {
        return this.description;
    }
    /**
     * Built once from values() when the class is initialised, listing the constants in declaration
     * order.
     */
    private static final EnumEntries<PendingJointAccountStatus> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PendingJointAccountStatus> getEntries() {
        return ENTRIES;
    }
}
