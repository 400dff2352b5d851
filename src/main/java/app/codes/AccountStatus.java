/*
 * Enumerates account states, each tagged with an integer code; Gson reads and writes each constant
 * as the quoted digit in its annotation, so ACTIVE travels as "0".
 */
package app.codes;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AccountStatus {
    @SerializedName("0") ACTIVE(0),
    @SerializedName("1") INACTIVE(1),
    @SerializedName("2") CLOSED(2);

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(AccountStatus.values());

    private final int code;

    AccountStatus(int code) {
        this.code = code;
    }
}
