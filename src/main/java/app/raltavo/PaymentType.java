/*
 * Enumerates the payment flows, with an entries list built from the constants in declaration
 * order.
 */
package app.raltavo;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PaymentType {
    STANDARD_PAYMENT,
    IMT_PAYMENT,
    SCHEDULED_PAYMENT_REVIEW,
    M2S_PAYMENT_REVIEW;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(PaymentType.values());
}
