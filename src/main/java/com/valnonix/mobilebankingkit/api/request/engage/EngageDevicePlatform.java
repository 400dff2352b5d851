/*
 * Device platforms without @SerializedName, so Gson matches them by exact constant name such as
 * "iOS"; getEntries lists them in order.
 */
package com.valnonix.mobilebankingkit.api.request.engage;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EngageDevicePlatform {
    Undefined,
    iOS,
    Android;

    private static final EnumEntries<EngageDevicePlatform> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<EngageDevicePlatform> getEntries() {
        return ENTRIES;
    }
}
