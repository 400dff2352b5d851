package model.status;

import json.JsonName;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * JSON names mirror the numeric codes, as in the other status enums.
 */
public enum ReviewStatus {
    @JsonName("0")
    Pending(0),

    @JsonName("1")
    Approved(1),

    @JsonName("2")
    Rejected(2);

    private static final EnumEntries<ReviewStatus> byCode = EnumEntriesFactory.create(values());

    private final int code;

    ReviewStatus(int code) {
        this.code = code;
    }

}
