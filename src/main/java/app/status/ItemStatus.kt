package app.status

import com.google.gson.annotations.SerializedName
import app.resources.DrawableIds
import app.resources.StringIds

/**
 * Each SerializedName matches the code. NEW and ENABLED share one drawable, as do INACTIVE and LOCKED.
 * toString gives display text rather than the constant name.
 */
enum class ItemStatus(
    private val code: Int,
    val textRes: Int,
    val colorRes: Int
) {
    @SerializedName("0")
    NEW(0, StringIds.statusNew, DrawableIds.statusActive) {
        override fun toString(): String = "New"
    },

    @SerializedName("1")
    ENABLED(1, StringIds.statusEnabled, DrawableIds.statusActive) {
        override fun toString(): String = "Enabled"
    },

    @SerializedName("2")
    DISABLED(2, StringIds.statusDisabled, DrawableIds.statusDisabled) {
        override fun toString(): String = "Disabled"
    },

    @SerializedName("3")
    INACTIVE(3, StringIds.statusInactive, DrawableIds.statusInactive) {
        override fun toString(): String = "Inactive"
    },

    @SerializedName("4")
    LOCKED(4, StringIds.statusLocked, DrawableIds.statusInactive) {
        override fun toString(): String = "Locked"
    }
}
