/*
 * Three verification outcomes, each with a private int code equal to its ordinal: PASSED 0, FAILED
 * 1, NOT_VALIDATED 2.
 */
package app.status2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VerificationStatus {
    PASSED(0),
    FAILED(1),
    NOT_VALIDATED(2);
    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
    private final int code;
    VerificationStatus(int code) {
        this.code = code;
    }
}
