package com.valnonix.mobilebankingkit.api.response.engage

import com.google.gson.annotations.SerializedName

/**
 * Represents the vertical alignment of an Engage Advert, when being displayed to the user.
 */
@Suppress("EnumEntryName")
enum class EngageAdvertVerticalAlignment(val id: Int) {
    /**
     * As with horizontal alignment, each JSON name must match its id.
     */
    @SerializedName("0") MIDDLE(0),
    @SerializedName("1") TOP(1),
    @SerializedName("2") BOTTOM(2);

    companion object {
        /**
         * Any id outside 0 to 2 yields null, so callers must handle it.
         */
        fun valudOf(id: Int): EngageAdvertVerticalAlignment? =
            when (id) {
                0 -> MIDDLE
                1 -> TOP
                2 -> BOTTOM
                else -> null
            }
    }
}
