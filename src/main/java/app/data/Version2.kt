/*
 * Maps integer codes to the two version constants through byCode.
 */
package app.data

enum class Version2(val code: Int) {

    VERSION_1(1),
    VERSION_2(2);

    companion object {
        fun byCode(): Map<Int, Version2> = values().associateBy(Version2::code)
    }

}
