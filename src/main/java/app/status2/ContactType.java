/*
 * Maps five contact kinds to the Gson names "0" to "4" and an equal int code, and carries a
 * display label. toString returns that label, so printing ORGANISATION gives "Org" rather than the
 * constant's name.
 */
package app.status2;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContactType {
    @SerializedName("0") NONE(0, "None"),
    @SerializedName("1") PHONE(1, "Phone Number"),
    @SerializedName("2") EMAIL(2, "Email"),
    @SerializedName("3") ORGANISATION(3, "Org"),
    @SerializedName("4") ABN(4, "ABN");
    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
    private final int code;
    private final String label;
    ContactType(int code, String label) {
        this.code = code;
        this.label = label;
    }
    public final String getLabel() {
        return this.label;
    }
    @Override
    public String toString() {
        return this.label;
    }
}
