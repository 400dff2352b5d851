package payto.type;

import cc.c_2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PayToType {
    @c_2("1")
    NPP,
    @c_2("2")
    PAY_TO;

    /**
     * Holds both constants in declaration order, with NPP first.
     */
    private static final EnumEntries<PayToType> entries = EnumEntriesKt.enumEntries(values());
}
