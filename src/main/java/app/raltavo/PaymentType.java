package app.raltavo;

import oe.a_2;
import oe.b_2;

public enum PaymentType {
    /**
     * Reordering constants changes ordinals and the order of entries.
     */
    STANDARD_PAYMENT,
    IMT_PAYMENT,
    SCHEDULED_PAYMENT_REVIEW,
    M2S_PAYMENT_REVIEW;

    private static final a_2 entries = b_2.a(PaymentType.values());
}
