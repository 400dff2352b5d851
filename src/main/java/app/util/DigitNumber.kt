/*
 * Maps a digit from 0 to 9 to the lower-case name of its constant; for example, 3 gives "three".
 */
package app.util

import java.util.Locale

enum class DigitNumber(val value: Int) {

    ZERO(0),
    ONE(1),
    TWO(2),
    THREE(3),
    FOUR(4),
    FIVE(5),
    SIX(6),
    SEVEN(7),
    EIGHT(8),
    NINE(9);

    companion object {
        /**
         * first throws NoSuchElementException for any value outside 0 to 9.
         */
        fun findNameByValue(value: Int): String {
            return DigitNumber.values().first { it.value == value }.toString().lowercase(Locale.ENGLISH)
        }
    }
}
