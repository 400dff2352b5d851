/*
 * Version constants bound by Gson to the strings "0" through "4" in declaration order, so "3"
 * reads as V3; no int field is stored alongside them.
 */
package com.valnonix.mobilebankingkit.api.request.device;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Version {
    @SerializedName("0")V2ANDROID,
    @SerializedName("1")V2CHECKBOX,
    @SerializedName("2")V2INVISIBLE,
    @SerializedName("3")V3,
    @SerializedName("4")ENTERPRISEMOBILE;

    private static final EnumEntries<Version> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Version> getEntries() {
        return ENTRIES;
    }
}
