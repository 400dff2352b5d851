/*
 * Card states with numeric codes. Gson maps each constant to its SerializedName string, so a JSON
 * value "5" reads as STOLEN and UNKNOWN is written as "-1". ENTRIES lists the constants in
 * declaration order.
 */
package app.card.codes;

import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CardStatus {
    @SerializedName("0") ACTIVE(0),
    @SerializedName("1") INACTIVE(1),
    @SerializedName("2") CLOSED(2),
    @SerializedName("3") RESTRICTED(3),
    @SerializedName("4") LOST(4),
    @SerializedName("5") STOLEN(5),
    @SerializedName("6") PICKUPCARD(6),
    @SerializedName("-1") UNKNOWN(-1);

    private static final EnumEntries<CardStatus> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int code;

    CardStatus(int code) {
        this.code = code;
    }
}
