/*
 * Maps a numeric horizontal alignment code to START, CENTER or END, both for Gson and for plain
 * Int lookups.
 */
package app.model.alert

import com.google.gson.annotations.SerializedName

enum class Alignment(private val code: Int) {
    @SerializedName("0")
    START(0),

    @SerializedName("1")
    CENTER(1),

    @SerializedName("2")
    END(2);

    companion object {

        /**
         * Codes outside 0 to 2 return null rather than throwing; for example, fromCode(3) is null.
         */
        fun fromCode(code: Int): Alignment? {
            return when (code) {
                0 -> START
                1 -> CENTER
                2 -> END
                else -> null
            }
        }
    }
}
