/*
 * Device platform kinds whose int value equals the number in their Gson @SerializedName string,
 * e.g. SMARTPHONE is 2000 and serializes as "2000"; getEntries exposes a list of the constants
 * built once.
 */
package com.valnonix.mobilebankingkit.api.request.device;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Platform {
    @SerializedName("0") NONE(0),
    @SerializedName("2000") SMARTPHONE(2000),
    @SerializedName("3000") REDEEMING(3000);

    private final int value;

    Platform(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    private static final EnumEntries<Platform> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Platform> getEntries() {
        return ENTRIES;
    }
}
