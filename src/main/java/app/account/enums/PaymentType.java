package app.account.enums;

import json.JsonName;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PaymentType {

    /**
     * Wire names are fixed strings, so reordering constants leaves JSON unchanged. UNKNOWN holds
     * "4".
     */
    @JsonName("0") CAPITALIZE,
    @JsonName("1") CHEQUE,
    @JsonName("2") TRANSFER,
    @JsonName("3") DONATE,
    @JsonName("4") UNKNOWN;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
