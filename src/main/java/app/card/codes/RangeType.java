package app.card.codes;

import json.JsonName;
import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * Each constant's JSON name is its numeric code written as a string.
 */
public enum RangeType {
    @JsonName("0") NONE(0),
    @JsonName("1") All(1),
    @JsonName("2") DOMESTIC(2),
    @JsonName("3") INTERNATIONAL(3);

    private static final EnumEntries ENTRIES = EnumEntriesFactory.of(values());
    private final int code;

    RangeType(int code) {
        this.code = code;
    }
}
