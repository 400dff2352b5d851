/*
 * Review states that Gson serializes as "0", "1" and "2", each storing the same number as an int
 * code, with a static Kotlin entries list.
 */
package model.status;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReviewStatus {
    @SerializedName("0")
    Pending(0),

    @SerializedName("1")
    Approved(1),

    @SerializedName("2")
    Rejected(2);

    private static final EnumEntries<ReviewStatus> byCode = EnumEntriesKt.enumEntries(values());

    private final int code;

    ReviewStatus(int code) {
        this.code = code;
    }

}
