package app.dashboard;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SelectionState {
    SELECTABLE,
    SELECTED,
    DASHBOARD,
    PAY_OPTIONS;

    /**
     * Read-only list of all four constants, in declaration order.
     */
    private static final EnumEntries<SelectionState> entries = EnumEntriesKt.enumEntries(values());
}
