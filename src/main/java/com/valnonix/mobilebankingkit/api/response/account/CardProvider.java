package com.valnonix.mobilebankingkit.api.response.account;

import json.JsonName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * NONE carries JSON name 0, so a zero on the wire reads as NONE.
 */
public enum CardProvider {
    @JsonName("0") NONE,
    @JsonName("1") CBS,
    @JsonName("2") OTHER;

    private static final EnumEntries<CardProvider> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CardProvider> getEntries() {
        return ENTRIES;
    }
}
