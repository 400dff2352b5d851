package model.status;

import json.JsonName;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * JSON names equal the numeric codes.
 */
public enum OrderStatus {
    @JsonName("0")
    PENDING(0),

    @JsonName("1")
    APPROVED(1),

    @JsonName("2")
    STOPPED(2);

    private static final EnumEntries<OrderStatus> byCode = EnumEntriesFactory.create(values());

    private final int code;

    OrderStatus(int code) {
        this.code = code;
    }

    /**
     * Entries follow declaration order, which matches codes 0 to 2.
     */
    public static EnumEntries<OrderStatus> getByCode() {
        return byCode;
    }
}
