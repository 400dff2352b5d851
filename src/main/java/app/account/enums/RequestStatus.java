package app.account.enums;

import json.JsonName;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RequestStatus {

    /**
     * Wire names are capitalised words and don't depend on the order of the constants.
     */
    @JsonName("Current")    TOTAL,
    @JsonName("Pending")    PENDING,
    @JsonName("Cancelled")  CANCELLED,
    @JsonName("Expired")    EXPIRED;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

}
