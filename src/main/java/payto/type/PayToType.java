package payto.type;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PayToType {
    @SerializedName("1")
    NPP,
    @SerializedName("2")
    PAY_TO;

    /**
     * Holds both constants in declaration order, with NPP first.
     */
    private static final EnumEntries<PayToType> entries = EnumEntriesKt.enumEntries(values());
}
