package app.account.enums;

import json.JsonName;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EligibilityFlag {

    /**
     * Names after NONE are powers of two (1, 2, 4, 8), so a next flag would take 16.
     */
    @JsonName("0") NONE,
    @JsonName("1") MEMBER_CLASS,
    @JsonName("2") ALREADY_OWNED_BY_MEMBER,
    @JsonName("4") REQUIRES_TFN,
    @JsonName("8") SHARE_HOLDING_REQUIREMENT_UNMET;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

}
