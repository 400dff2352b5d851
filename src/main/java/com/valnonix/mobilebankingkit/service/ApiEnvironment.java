/*
 * Names four API environments as enum constants and keeps their Kotlin enum entries list in
 * lookup.
 */
package com.valnonix.mobilebankingkit.service;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ApiEnvironment {
    DA_DV3,  PARSE, LOCATION, ENGAGE;

    private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());

}
