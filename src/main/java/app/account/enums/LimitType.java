package app.account.enums;

import json.JsonName;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LimitType {

    /**
     * Only these two names exist on the wire. Any other string has no constant here.
     */
    @JsonName("Total")          TOTAL,
    @JsonName("IncreaseOnly")   INCREASE_ONLY;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

}
