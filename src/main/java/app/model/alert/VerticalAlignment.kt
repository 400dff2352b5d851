/*
 * Maps a numeric vertical alignment code to TOP, CENTER or BOTTOM, both for Gson and for plain Int
 * lookups.
 */
package app.model.alert

import com.google.gson.annotations.SerializedName

enum class VerticalAlignment(private val code: Int) {
    @SerializedName("0")
    TOP(0),

    @SerializedName("1")
    CENTER(1),

    @SerializedName("2")
    BOTTOM(2);

    companion object {

        /**
         * Codes outside 0 to 2 return null rather than throwing; for example, fromCode(-1) is
         * null.
         */
        fun fromCode(code: Int): VerticalAlignment? {
            return when (code) {
                0 -> TOP
                1 -> CENTER
                2 -> BOTTOM
                else -> null
            }
        }
    }
}
