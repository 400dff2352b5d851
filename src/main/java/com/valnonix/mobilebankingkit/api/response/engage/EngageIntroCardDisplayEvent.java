/*
 * Display timing relative to sign-in; each constant holds an int equal to its Gson @SerializedName
 * string, e.g. AFTER_SIGNIN is 2 and "2".
 */
package com.valnonix.mobilebankingkit.api.response.engage;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EngageIntroCardDisplayEvent {
    @SerializedName("1") BEFORE_SIGNIN(1),
    @SerializedName("2") AFTER_SIGNIN(2);

    /**
     * Declared above the event field, yet enum constants are still constructed first, so values()
     * is already complete here.
     */
    private static final EnumEntries<EngageIntroCardDisplayEvent> ENTRIES = EnumEntriesKt.enumEntries(values());

    private final int event;
    public final int getEvent() {
        return this.event;
    }

    EngageIntroCardDisplayEvent(int event) {
        this.event = event;
    }

    public static EnumEntries<EngageIntroCardDisplayEvent> getEntries() {
        return ENTRIES;
    }
}
