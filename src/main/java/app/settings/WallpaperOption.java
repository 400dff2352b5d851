/*
 * Enumerates four wallpaper choices, each pairing a thumbnail drawable id and a title resource id
 * with an index from 0 to 3 that matches declaration order. getEntries returns a Kotlin
 * EnumEntries list built once from values(), so callers iterate it without the fresh array
 * values() makes on each call.
 */
package app.settings;

import app.resources.DrawableIds;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WallpaperOption {
    WALLPAPER_1(DrawableIds.wallpaper_thumbnail_1, DrawableIds.wallpaper_title_1, 0),
    WALLPAPER_2(DrawableIds.wallpaper_thumbnail_2, DrawableIds.wallpaper_title_2, 1),
    WALLPAPER_3(DrawableIds.wallpaper_thumbnail_3, DrawableIds.wallpaper_title_3, 2),
    WALLPAPER_4(DrawableIds.wallpaper_thumbnail_4, DrawableIds.wallpaper_title_4, 3),
    ;

    private static final EnumEntries<WallpaperOption> ENTRIES = EnumEntriesKt.enumEntries(values());

    private final int index;
    private final int thumbnailRes;
    private final int titleRes;

    /**
     * Argument order is thumbnail, title, index, unlike the field declaration order above.
     */
    WallpaperOption(int thumbnailRes, int titleRes, int index) {
        this.thumbnailRes = thumbnailRes;
        this.titleRes = titleRes;
        this.index = index;
    }

    public static EnumEntries<WallpaperOption> getEntries() {
        return ENTRIES;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }

    public final int getIndex() {
        return this.index;
    }

    public final int getThumbnailRes() {
        return this.thumbnailRes;
    }
}
