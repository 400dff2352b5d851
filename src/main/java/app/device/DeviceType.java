package app.device;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

public enum DeviceType {
    DEVICE,
    HEADER,
    CURRENT_DEVICE;

    /**
     * ENTRIES is built from values(), so it follows declaration order.
     */
    private static final EnumEntries ENTRIES = EnumEntriesFactory.of(values());
}
