package app.transaction;

import oe.a_2;
import oe.b_2;

/**
 * Codes are explicit, so TRANSACTION_INFO stays 0 and STATEMENT stays 1.
 */
public enum StatementType {
    TRANSACTION_INFO(0),
    STATEMENT(1);

    private final int code;

    StatementType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }


    private static final a_2 BY_CODE = b_2.a(values());
}
