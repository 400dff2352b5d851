package schedule;

public enum ScheduleField {
    TO,
    FROM,
    DESCRIPTION,
    NEXT_DATE,
    PAY_ON,
    FREQUENCY,
    END;

    /**
     * Built once from values(), which lists the constants in declaration order.
     */
    private static final oe.a_2 labels = oe.b_2.a(values());
}
