package app.codes;

import cc.c_2;

import oe.a_2;
import oe.b_2;

public enum AddressType {
    /**
     * Codes start at 1, not 0, and match the annotation strings.
     */
    @c_2("1") PRIMARY(1),
    @c_2("2") RESIDENTIAL(2);

    private static final a_2 entries = b_2.a(AddressType.values());

    private final int code;

    AddressType(int code) {
        this.code = code;
    }
}
