/*
 * Maps a value from 11 to 19 to the lower-case name of its constant; for example, 15 gives
 * "fifteen".
 */
package app.util

import java.util.Locale

enum class TeenNumber(val value: Int) {

    ELEVEN(11),
    TWELVE(12),
    THIRTEEN(13),
    FOURTEEN(14),
    FIFTEEN(15),
    SIXTEEN(16),
    SEVENTEEN(17),
    EIGHTEEN(18),
    NINETEEN(19);

    companion object {
        fun findNameByValue(value: Int): String {
            // first throws NoSuchElementException for any value outside 11 to 19.
            return TeenNumber.values().first { it.value == value }.toString().lowercase(Locale.ENGLISH)
        }
    }
}
