package com.valnonix.mobilebankingkit.api.response.account;

import json.JsonName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Wire names follow 0, 1, 2, 4 rather than declaration position, so ordinals and JSON values
 * differ.
 */
public enum CreateCardError {
    @JsonName("0") MAILING_ADDRESS_POSTCODE_BANNED,
    @JsonName("1") MAILING_ADDRESS_INTERNATIONAL,
    @JsonName("2") AGE_INVALID,
    @JsonName("4") MEMBER_CLASS_INVALID,
    @JsonName("8") ADDRESS_QAS_INVALID,
    @JsonName("8") CREATE_CARD_NOT_ALLOWED,
    @JsonName("8") CREATE_CARD_ERROR_OCCURRED;

    private static final EnumEntries<CreateCardError> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CreateCardError> getEntries() {
        return ENTRIES;
    }
}
