package app.account.enums;

import json.JsonName;
import oe.a_2;
import oe.b_2;

public enum RateStructure {

    /**
     * Wire names are these exact capitalised words, not numbers like the status enums.
     */
    @JsonName("Stepped") STEPPED,
    @JsonName("Consolidated") CONSOLIDATED;

    private static final a_2 entries = b_2.a(values());
}
