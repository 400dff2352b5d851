/*
 * Enumerates two address kinds with integer codes; Gson maps JSON "1" to PRIMARY and "2" to
 * RESIDENTIAL, matching each constant's code.
 */
package app.codes;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AddressType {
    @SerializedName("1") PRIMARY(1),
    @SerializedName("2") RESIDENTIAL(2);

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(AddressType.values());

    private final int code;

    AddressType(int code) {
        this.code = code;
    }
}
