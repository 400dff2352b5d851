/*
 * Enumerates phone number kinds for Gson, which maps each annotated string to its constant, e.g.
 * JSON "INTL" becomes INTERNATIONAL.
 */
package app.codes;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PhoneType {
    @SerializedName("AUS") AUSTRALIAN(),

    @SerializedName("INTL") INTERNATIONAL(),

    /**
     * Serialized as the digit "2", unlike the letter codes above.
     */
    @SerializedName("2") FIXEDTHREELINES();

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(PhoneType.values());
}
