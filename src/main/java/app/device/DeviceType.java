/*
 * Three constants with no data; ENTRIES lists them in declaration order.
 */
package app.device;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeviceType {
    DEVICE,
    HEADER,
    CURRENT_DEVICE;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
