/*
 * Two activity codes stored as ints; without @SerializedName, Gson would serialize the constant
 * name, so the number is read through getCode, e.g. 979 for the new-payee constant.
 */
package com.valnonix.mobilebankingkit.api.request.sessionhistory;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SessionHistoryActivityCode {
    FRAUD_SCAM_WARNING_RISK_ACKNOWLEDGED_EXISTING_PAYEE(978),
    FRAUD_SCAM_WARNING_RISK_ACKNOWLEDGED_NEW_PAYEE(979);

    private final int code;

    SessionHistoryActivityCode(int activityCode) {
        this.code = activityCode;
    }

    public final int getCode() {
        return this.code;
    }

    private static final EnumEntries<SessionHistoryActivityCode> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SessionHistoryActivityCode> getEntries() {
        return ENTRIES;
    }
}
