/*
 * Six PayId states that Gson maps to and from the strings "0" to "5" through SerializedName. Each
 * constant also stores the matching number as a private int code.
 */
package app.status2;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PayIdStatus {
    @SerializedName("0") UNKNOWN(0),
    @SerializedName("1") ACTIVE(1),
    @SerializedName("2") DISABLED(2),
    @SerializedName("3") PORTABLE_REQUESTED(3),
    @SerializedName("4") PORTABLE(4),
    @SerializedName("5") DEREGISTER(5);
    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
    private final int code;
    PayIdStatus(int code) {
        this.code = code;
    }
}
