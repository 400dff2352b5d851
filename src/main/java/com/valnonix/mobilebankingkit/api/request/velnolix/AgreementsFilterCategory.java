/*
 * Two filter categories, each tied to an int from ResourceIds read when the class is initialised;
 * there is no @SerializedName, so Gson would use the constant names.
 */
package com.valnonix.mobilebankingkit.api.request.velnolix;

import app.resources.ResourceIds;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AgreementsFilterCategory {
    CURRENT(ResourceIds.agreementsCurrent),
    CANCELLED(ResourceIds.agreementsCancelled);

    private final int resId;
    AgreementsFilterCategory(int resId) {
        this.resId = resId;
    }

    public final int getResId() {
        return this.resId;
    }

    private static final EnumEntries<AgreementsFilterCategory> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AgreementsFilterCategory> getEntries() {
        return ENTRIES;
    }
}
