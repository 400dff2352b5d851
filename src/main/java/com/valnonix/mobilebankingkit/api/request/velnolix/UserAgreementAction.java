/*
 * User responses to an agreement, CONFIRM and DECLINE, carrying the int that matches their Gson
 * @SerializedName string plus a description.
 */
package com.valnonix.mobilebankingkit.api.request.velnolix;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UserAgreementAction {
    @SerializedName("1") CONFIRM(1, "Confirm"),
    @SerializedName("2") DECLINE(2, "Decline");

    private final int value;
    private final String description;

    UserAgreementAction(int value, final String description) {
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
    private static final EnumEntries<UserAgreementAction> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<UserAgreementAction> getEntries() {
        return ENTRIES;
    }
}
