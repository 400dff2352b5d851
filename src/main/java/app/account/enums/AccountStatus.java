/*
 * Gson maps the numeric JSON strings "0" through "14" onto these account statuses.
 */
package app.account.enums;

import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AccountStatus {

    @SerializedName("0") ACTIVE(0),
    @SerializedName("1") ACTIVE_CHARGE_OFF(1),
    @SerializedName("2") CLOSED(2),
    @SerializedName("3") DORMANT(3),
    @SerializedName("4") ESCHEATED(4),
    @SerializedName("5") INACTIVE(5),
    @SerializedName("6") INACTIVE_CHARGE_OFF(6),
    @SerializedName("7") INCOMPLETE(7),
    @SerializedName("8") LOCKED(8),
    @SerializedName("9") NON_ACCRUAL(9),
    @SerializedName("10") MATURED(10),
    @SerializedName("11") RENEW_PENDING(11),
    @SerializedName("12") RESTRICTED(12),
    @SerializedName("13") UNFUNDED(13),
    @SerializedName("14") UNKNOWN(14);

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    /**
     * Each constant's code equals both the number in its SerializedName and its declaration
     * position, so appending a new status at the end with the next number keeps all three in step.
     */
    private final int code;

    AccountStatus(int code) {
        this.code = code;
    }
}
