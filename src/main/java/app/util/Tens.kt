/*
 * Names the multiples of ten from 10 to 90 in lowercase English, so nameForValue(40) gives
 * "forty".
 */
package app.util

import java.util.Locale

enum class Tens(val value: Int) {
    TEN(10),
    TWENTY(20),
    THIRTY(30),
    FORTY(40),
    FIFTY(50),
    SIXTY(60),
    SEVENTY(70),
    EIGHTY(80),
    NINETY(90);

    companion object {
        /**
         * first throws NoSuchElementException for any value not listed, such as 45 or 100.
         */
        fun nameForValue(value: Int): String =
            Tens.values().first { it.value == value }.toString().lowercase(Locale.ENGLISH)
    }
}
