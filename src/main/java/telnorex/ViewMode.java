package telnorex;

import app.resources.ResourceIds;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * Each mode carries a resource id from ResourceIds, which getValue returns.
 */
public enum ViewMode {

    MAP_VIEW(ResourceIds.map_view),

    LIST_VIEW(ResourceIds.list_view);

    private static final EnumEntries<ViewMode> lookup = EnumEntriesFactory.create(values());

    private final int value;

    ViewMode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
