package model.status;

import json.JsonName;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * Each JSON name is the constant's code as a string. Keep the two in step when adding values.
 */
public enum PaymentStatus {
    @JsonName("0")
    PENDING(0),

    @JsonName("1")
    APPROVED(1),

    @JsonName("2")
    REJECTED(2),

    @JsonName("3")
    CANCELLED(3),

    @JsonName("4")
    FAILED(4),

    @JsonName("5")
    EXPIRED(5);

    private static final EnumEntries<PaymentStatus> byCode = EnumEntriesFactory.create(values());

    private final int code;

    PaymentStatus(int code) {
        this.code = code;
    }

}
