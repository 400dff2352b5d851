/*
 * Names four item kinds, in a fixed order, with no data attached.
 */
package app.accountinfo;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ItemType {
    HEADER_ITEM,
    INFO_ITEM,
    OVERDUE_ITEM,
    ACTION_ITEM;
    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
}
