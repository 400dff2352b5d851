package app.limits;

public enum LimitPeriod {
    @cc.c_2("0") PER_TRANSACTION,
    @cc.c_2("1") DAILY;

    /**
     * LOOKUP is built from values(), which lists every constant in declaration order.
     */
    private static final oe.a_2 LOOKUP = oe.b_2.a(values());
}
