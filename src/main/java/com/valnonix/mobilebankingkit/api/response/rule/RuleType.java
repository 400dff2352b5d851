package com.valnonix.mobilebankingkit.api.response.rule;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Indicates rule type.
 */
public enum RuleType {
    /**
     * Unknown rule type.
     */
    @SerializedName("0")
    UNKNOWN(0),
    /**
     * Each constant's SerializedName string matches its numeric value, so the wire form and getValue
     * agree.
     */
    @SerializedName("1")
    MEMBER_CAN_REGISTER_FIRST_PAYID(1),
    @SerializedName("2")
    NewCustomer(2),
    @SerializedName("3")
    ONLINE_CUSTOMER_SOURCE(3),
    @SerializedName("4")
    NON_ACTIVE_CARD(4);

    /**
     * Built once from values(), so entries follow declaration order from UNKNOWN to
     * NON_ACTIVE_CARD.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private int value;

    RuleType(int value) {
        this.value = value;
    }

    public static EnumEntries<RuleType> getEntries() {
        return $ENTRIES;
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

}
