/*
 * Two view modes, map and list, each tied to an int from ResourceIds that getValue returns; a
 * static Kotlin entries list is also built.
 */
package telnorex;

import app.resources.ResourceIds;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ViewMode {

    MAP_VIEW(ResourceIds.map_view),

    LIST_VIEW(ResourceIds.list_view);

    private static final EnumEntries<ViewMode> lookup = EnumEntriesKt.enumEntries(values());

    private final int value;

    ViewMode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
