/*
 * Card provider kinds read by Gson from the strings "0", "1" and "2" in declaration order; no int
 * field is kept, and getEntries lists the constants.
 */
package com.valnonix.mobilebankingkit.api.response.account;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CardProvider {
    @SerializedName("0") NONE,
    @SerializedName("1") CBS,
    @SerializedName("2") OTHER;

    private static final EnumEntries<CardProvider> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CardProvider> getEntries() {
        return ENTRIES;
    }
}
