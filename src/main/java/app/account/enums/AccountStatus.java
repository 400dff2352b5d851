package app.account.enums;

import json.JsonName;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AccountStatus {

    /**
     * Each wire name is the same number as the code passed to the constructor, so change both
     * together or they drift apart.
     */
    @JsonName("0") ACTIVE(0),
    @JsonName("1") ACTIVE_CHARGE_OFF(1),
    @JsonName("2") CLOSED(2),
    @JsonName("3") DORMANT(3),
    @JsonName("4") ESCHEATED(4),
    @JsonName("5") INACTIVE(5),
    @JsonName("6") INACTIVE_CHARGE_OFF(6),
    @JsonName("7") INCOMPLETE(7),
    @JsonName("8") LOCKED(8),
    @JsonName("9") NON_ACCRUAL(9),
    @JsonName("10") MATURED(10),
    @JsonName("11") RENEW_PENDING(11),
    @JsonName("12") RESTRICTED(12),
    @JsonName("13") UNFUNDED(13),
    @JsonName("14") UNKNOWN(14);

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final int code;

    AccountStatus(int code) {
        this.code = code;
    }
}
