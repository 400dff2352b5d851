package app.account.enums;

import json.JsonName;
import oe.a_2;
import oe.b_2;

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

    private static final a_2 entries = b_2.a(values());
}
