package app.account.enums;

import json.JsonName;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RateStructure {

    /**
     * Wire names are these exact capitalised words, not numbers like the status enums.
     */
    @JsonName("Stepped") STEPPED,
    @JsonName("Consolidated") CONSOLIDATED;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
