package app.limits;

public enum TransferType {
    /**
     * Annotation codes run from 0 to 5 in declaration order.
     */
    @cc.c_2("0") INTERNAL_TRANSFER,
    @cc.c_2("1") EXTERNAL_TRANSFER,
    @cc.c_2("2") BPAY,
    @cc.c_2("3") WITHDRAWAL,
    @cc.c_2("4") OUTBOUND_DIRECT_DEBIT,
    @cc.c_2("5") OUTBOUND_DIRECT_CREDIT;

    private static final oe.a_2 LOOKUP = oe.b_2.a(values());
}
