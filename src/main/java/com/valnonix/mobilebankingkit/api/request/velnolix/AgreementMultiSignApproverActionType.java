/*
 * Approve or decline choices for an approver, each pairing the int that matches its Gson
 * @SerializedName string with a description.
 */
package com.valnonix.mobilebankingkit.api.request.velnolix;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AgreementMultiSignApproverActionType {
    @SerializedName("1") APPROVE(1, "Approve"),
    @SerializedName("2") DECLINE(2, "Decline");

    private final int value;
    private final String description;

    AgreementMultiSignApproverActionType(int value, final String description) {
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

    private static final EnumEntries<AgreementMultiSignApproverActionType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AgreementMultiSignApproverActionType> getEntries() {
        return ENTRIES;
    }
}
