/*
 * Gson maps four JSON status strings onto these constants; "Current" becomes TOTAL, the one
 * constant whose name differs from its string.
 */
package app.account.enums;

import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RequestStatus {

    @SerializedName("Current")    TOTAL,
    @SerializedName("Pending")    PENDING,
    @SerializedName("Cancelled")  CANCELLED,
    @SerializedName("Expired")    EXPIRED;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

}
