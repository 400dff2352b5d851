/*
 * Two statement kinds, each carrying an integer code: 0 for TRANSACTION_INFO and 1 for STATEMENT,
 * which match their ordinals.
 */
package app.transaction;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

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


    private static final EnumEntries BY_CODE = EnumEntriesKt.enumEntries(values());
}
