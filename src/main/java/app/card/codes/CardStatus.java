package app.card.codes;

import json.JsonName;
import enums.EnumEntries;
import enums.EnumEntriesFactory;

public enum CardStatus {
    @JsonName("0") ACTIVE(0),
    @JsonName("1") INACTIVE(1),
    @JsonName("2") CLOSED(2),
    @JsonName("3") RESTRICTED(3),
    @JsonName("4") LOST(4),
    @JsonName("5") STOLEN(5),
    @JsonName("6") PICKUPCARD(6),
    /**
     * UNKNOWN carries code -1, outside the 0 to 6 run used by the other statuses.
     */
    @JsonName("-1") UNKNOWN(-1);

    private static final EnumEntries ENTRIES = EnumEntriesFactory.of(values());
    private final int code;

    CardStatus(int code) {
        this.code = code;
    }
}
