package app.model.alert

import cc.c_2

enum class Alignment(private val code: Int) {
    @c_2("0")
    START(0),

    @c_2("1")
    CENTER(1),

    @c_2("2")
    END(2);

    companion object {

        /**
         * Any code other than 0, 1 or 2 yields null instead of throwing.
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
