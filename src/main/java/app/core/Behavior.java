/*
 * Defines three constants, WARNING, ERROR and HIDDEN, with a cached Kotlin entries list.
 */
package app.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Behavior {
    WARNING,
    ERROR,
    HIDDEN;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
