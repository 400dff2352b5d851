package app.codes;

import cc.c_2;

import oe.a_2;
import oe.b_2;

public enum AccountStatus {
    @c_2("0") ACTIVE(0),
    @c_2("1") INACTIVE(1),
    @c_2("2") CLOSED(2);

    private static final a_2 entries = b_2.a(AccountStatus.values());

    /**
     * Keep each code equal to its annotation string when adding constants.
     */
    private final int code;

    AccountStatus(int code) {
        this.code = code;
    }
}
