package app.status2;

import cc.c_2;

import oe.a_2;
import oe.b_2;

public enum PayIdStatus {
    /**
     * Codes 0 to 5 currently equal the ordinals, and reordering the constants breaks that match.
     */
    @c_2("0") UNKNOWN(0),
    @c_2("1") ACTIVE(1),
    @c_2("2") DISABLED(2),
    @c_2("3") PORTABLE_REQUESTED(3),
    @c_2("4") PORTABLE(4),
    @c_2("5") DEREGISTER(5);
    private static final a_2 LOOKUP = b_2.a(values());
    private final int code;
    PayIdStatus(int code) {
        this.code = code;
    }
}
