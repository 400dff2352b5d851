package app.account.enums;

import json.JsonName;
import oe.a_2;
import oe.b_2;

public enum LimitType {

    /**
     * Only these two names exist on the wire. Any other string has no constant here.
     */
    @JsonName("Total")          TOTAL,
    @JsonName("IncreaseOnly")   INCREASE_ONLY;

    private static final a_2 entries = b_2.a(values());

}
