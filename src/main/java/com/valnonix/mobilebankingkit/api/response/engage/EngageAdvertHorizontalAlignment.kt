package com.valnonix.mobilebankingkit.api.response.engage

import com.google.gson.annotations.SerializedName

/**
 * Represents the horizontal alignment of an Engage Advert, when being displayed to the user.
 */
@Suppress("EnumEntryName")
enum class EngageAdvertHorizontalAlignment(val id: Int) {
    /**
     * Each JSON name equals its entry's id, so change both together.
     */
    @SerializedName("0")CENTER(0),
    @SerializedName("1")LEFT(1),
    @SerializedName("2")RIGHT(2);

    companion object {
        /**
         * Unknown ids return null instead of throwing.
         */
        fun valudOf(id: Int): EngageAdvertHorizontalAlignment? =
            when (id) {
                0 -> CENTER
                1 -> LEFT
                2 -> RIGHT
                else -> null
            }
    }
}
