package app.accountinfo;

import oe.a_2;
import oe.b_2;

/**
 * There are no codes, so ordinal order is declaration order, with HEADER_ITEM first.
 */
public enum ItemType {
    HEADER_ITEM,
    INFO_ITEM,
    OVERDUE_ITEM,
    ACTION_ITEM;
    private static final a_2 LOOKUP = b_2.a(values());
}
