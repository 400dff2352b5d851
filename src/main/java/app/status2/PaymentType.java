/*
 * Eight payment kinds with no extra data and no SerializedName, so Gson would use the constant
 * names.
 */
package app.status2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PaymentType {
    BPAY,
    PAY_ANYONE,
    TRANSFER,
    PAY_OD,
    PAY_OD_FIXED_AMOUNT,
    PAY_CC,
    PAY_CC_FIXED_AMOUNT,
    TRANSFER_FUND;
    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
}
