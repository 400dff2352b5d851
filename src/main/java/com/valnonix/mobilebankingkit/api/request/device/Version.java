package com.valnonix.mobilebankingkit.api.request.device;

import json.JsonName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Wire names 0 to 4 come from the annotations, so reordering constants leaves JSON unchanged.
 */
public enum Version {
    @JsonName("0")V2ANDROID,
    @JsonName("1")V2CHECKBOX,
    @JsonName("2")V2INVISIBLE,
    @JsonName("3")V3,
    @JsonName("4")ENTERPRISEMOBILE;

    private static final EnumEntries<Version> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Version> getEntries() {
        return ENTRIES;
    }
}
