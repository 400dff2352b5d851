package app.model.alert

import cc.c_2

enum class VerticalAlignment(private val code: Int) {
    @c_2("0")
    TOP(0),

    @c_2("1")
    CENTER(1),

    @c_2("2")
    BOTTOM(2);

    companion object {

        /**
         * Returns null for codes outside 0..2, so callers must handle unknown values.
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
