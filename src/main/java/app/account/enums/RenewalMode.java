package app.account.enums;

import json.JsonName;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RenewalMode {

    /**
     * These are word names, unlike PaymentType, whose CHEQUE and TRANSFER are "1" and "2".
     */
    @JsonName("AutoRenew")      AUTO_RENEW,
    @JsonName("Cheque")         CHEQUE,
    @JsonName("Transfer")       TRANSFER,
    @JsonName("Single")         SINGLE,
    @JsonName("Multiple")       MULTIPLE,
    @JsonName("Unknown")        UNKNOWN;

    private static final EnumEntries entries    = EnumEntriesKt.enumEntries(values());

}
