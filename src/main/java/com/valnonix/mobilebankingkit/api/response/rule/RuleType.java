package com.valnonix.mobilebankingkit.api.response.rule;

import json.JsonName;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * Indicates rule type.
 */
public enum RuleType {
    /**
     * Unknown rule type.
     */
    @JsonName("0")
    UNKNOWN(0),
    /**
     * Each constant's JsonName string matches its numeric value, so the wire form and getValue
     * agree.
     */
    @JsonName("1")
    MEMBER_CAN_REGISTER_FIRST_PAYID(1),
    @JsonName("2")
    NewCustomer(2),
    @JsonName("3")
    ONLINE_CUSTOMER_SOURCE(3),
    @JsonName("4")
    NON_ACTIVE_CARD(4);

    /**
     * Built once from values(), so entries follow declaration order from UNKNOWN to
     * NON_ACTIVE_CARD.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesFactory.create(values());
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
