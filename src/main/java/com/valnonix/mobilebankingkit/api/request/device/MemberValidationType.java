/*
 * Two validation modes that Gson reads from and writes as the JSON strings "0" and "1", plus a
 * list of the constants built once.
 */
package com.valnonix.mobilebankingkit.api.request.device;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MemberValidationType {
    @SerializedName("0") VALIDATION_NOT_REQUIRED,
    @SerializedName("1") FACTOR2FALLBACK;

    private static final EnumEntries<MemberValidationType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<MemberValidationType> getEntries() {
        return ENTRIES;
    }
}
