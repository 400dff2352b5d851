/*
 * Status change kinds for an agreement, each with an int equal to its Gson @SerializedName string,
 * e.g. CANCEL is 3 and "3", and a description returned by toString.
 */
package com.valnonix.mobilebankingkit.api.request.velnolix;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AgreementStatusChange {
    @SerializedName("1") PAUSE(1, "Pause"),
    @SerializedName("2") RESUME(2, "Resume"),
    @SerializedName("3") CANCEL(3, "Cancel");

    private final int value;
    private final String description;

    AgreementStatusChange(int value, final String description) {
        this.value = value;
        this.description = description;
    }

    public final String getDescription() {
        return description;
    }

    public final int getValue() {
        return value;
    }

    /**
     * Returns the description, so CANCEL prints as "Cancel"; name() still gives "CANCEL".
     */
    @Override
    public String toString() {
        return this.description;
    }

    private static final EnumEntries<AgreementStatusChange> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AgreementStatusChange> getEntries() {
        return ENTRIES;
    }
}
