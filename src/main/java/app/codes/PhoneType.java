package app.codes;

import cc.c_2;

import oe.a_2;
import oe.b_2;

public enum PhoneType {
    @c_2("AUS") AUSTRALIAN(),

    @c_2("INTL") INTERNATIONAL(),

    @c_2("2") FIXEDTHREELINES();

    /**
     * Built once at class load from values(), so it follows declaration order.
     */
    private static final a_2 entries = b_2.a(PhoneType.values());
}
