package text.font

import androidx.compose.ui.internal.throwIllegalArgumentException

/**
 * Describes the weight of the glyphs in a font.
 *
 * The [weight] used in this class is in the range [1,1000].
 *
 * @param weight requested weight of the font
 *
 * @constructor Creates a new [FontWeight] instance.
 */
class FontWeight(
    val weight: Int,
) : Comparable<FontWeight> {
    /**
     * This check runs for every instance, including the constants below. Values such as 0 or 1001
     * are passed to throwIllegalArgumentException.
     */
    init {
        if (weight !in 1..1000) {
            throwIllegalArgumentException(
                    "Font weight can be in range [1, 1000]. " +
                        "Current value: $weight",
                )
        }
    }

    /**
     * Compares two [FontWeight]s.
     */
    override fun compareTo(other: FontWeight): Int {
        // Ordering uses only the number, so 400 sorts before 700.
        return weight.compareTo(other.weight)
    }

    /**
     * Standard weights run from 100 to 900 in steps of 100. Some getters share one instance:
     * getRegular and getNormal give 400, and getMedium and getWeight500 give 500.
     */
    companion object {
        private val Thin: FontWeight = FontWeight(100)
        private val ExtraLight: FontWeight = FontWeight(200)
        private val Light: FontWeight = FontWeight(300)
        private val Normal: FontWeight = FontWeight(400)
        private val Medium: FontWeight = FontWeight(500)
        private val SemiBold: FontWeight = FontWeight(600)
        private val Bold: FontWeight = FontWeight(700)
        private val ExtraBold: FontWeight = FontWeight(800)
        private val Black: FontWeight = FontWeight(900)

        fun getLight(): FontWeight = Light

        fun getMedium(): FontWeight = Medium

        fun getRegular(): FontWeight = Normal

        fun getNormal(): FontWeight = Normal

        fun getBold(): FontWeight = Bold

        fun getSemiBold(): FontWeight = SemiBold

        fun getWeight500(): FontWeight = Medium

        private val AllWeights: List<FontWeight> =
            listOf(
                Thin,
                ExtraLight,
                Light,
                Normal,
                Medium,
                SemiBold,
                Bold,
                ExtraBold,
                Black,
            )
    }

    /**
     * Equality is by number, so any FontWeight(400) equals getNormal(), which the loaders rely on
     * when they compare with ==.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontWeight) return false

        if (weight != other.weight) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is the weight itself, which matches equals.
        return weight
    }

    override fun toString(): String {
        return "FontWeight(weight=$weight)"
    }
}
