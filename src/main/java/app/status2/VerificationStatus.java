package app.status2;

import oe.a_2;
import oe.b_2;

public enum VerificationStatus {
    /**
     * Codes follow declaration order from 0 to 2, so each code equals ordinal().
     */
    PASSED(0),
    FAILED(1),
    NOT_VALIDATED(2);
    private static final a_2 LOOKUP = b_2.a(values());
    private final int code;
    VerificationStatus(int code) {
        this.code = code;
    }
}
