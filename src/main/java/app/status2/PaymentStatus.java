package app.status2;

import cc.c_2;

import oe.a_2;
import oe.b_2;

public enum PaymentStatus {
    /**
     * Each annotation value is the code written as text, so keep the two in step.
     */
    @c_2("0") UNKNOWN(0),
    @c_2("1") PENDING(1),
    @c_2("2") FAILED(2),
    @c_2("3") QUEUED(3),
    @c_2("4") INITIATED(4),
    @c_2("5") CLEARED(5),
    @c_2("6") SETTLED(6),
    @c_2("7") REJECTED(7);
    private static final a_2 LOOKUP = b_2.a(values());
    private final int code;
    PaymentStatus(int code) {
        this.code = code;
    }
}
