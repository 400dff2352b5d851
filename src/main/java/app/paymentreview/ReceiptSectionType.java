/*
 * Lists the five kinds of section a payment review or receipt can show; entries keeps them as
 * Kotlin EnumEntries built from values().
 */
package app.paymentreview;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReceiptSectionType {
    REVIEW_ITEM,
    WARNING,
    SIGNATORIES,
    RECEIPT_SIGNATORIES,
    NPP_PII_DATA_SHARING_CONSENT;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
