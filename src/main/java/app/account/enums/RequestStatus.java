package app.account.enums;

import json.JsonName;
import oe.a_2;
import oe.b_2;

public enum RequestStatus {

    /**
     * Wire names are capitalised words and don't depend on the order of the constants.
     */
    @JsonName("Current")    TOTAL,
    @JsonName("Pending")    PENDING,
    @JsonName("Cancelled")  CANCELLED,
    @JsonName("Expired")    EXPIRED;

    private static final a_2 entries = b_2.a(values());

}
