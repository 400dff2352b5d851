/*
 * Error kinds that Gson binds from the numeric strings given in each @SerializedName; no int field
 * is stored.
 */
package com.valnonix.mobilebankingkit.api.response.account;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CreateCardError {
    @SerializedName("0") MAILING_ADDRESS_POSTCODE_BANNED,
    @SerializedName("1") MAILING_ADDRESS_INTERNATIONAL,
    @SerializedName("2") AGE_INVALID,
    @SerializedName("4") MEMBER_CLASS_INVALID,
    @SerializedName("8") ADDRESS_QAS_INVALID,
    @SerializedName("8") CREATE_CARD_NOT_ALLOWED,
    @SerializedName("8") CREATE_CARD_ERROR_OCCURRED;

    /**
     * Built once from values() at class initialisation, so getEntries returns the seven constants
     * in declaration order.
     */
    private static final EnumEntries<CreateCardError> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CreateCardError> getEntries() {
        return ENTRIES;
    }
}
