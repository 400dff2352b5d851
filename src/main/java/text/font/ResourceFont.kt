/*
 * Describes a font stored as an Android resource, together with the Compose weight and style it
 * provides, its variation axes and how it should be loaded. Two instances are equal only when all
 * five properties match.
 */
package text.font

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Android font-resource implementation.
 */
class ResourceFont internal constructor(
    val resId: Int,
    override val weight: FontWeight,
    override val style: FontStyle,
    val variationSettings: VariationSettings,
    override val loadingStrategy: FontLoadingStrategy,
) : Font {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResourceFont) return false

        if (resId != other.resId) return false
        if (weight != other.weight) return false
        if (style != other.style) return false
        if (variationSettings != other.variationSettings) return false
        if (loadingStrategy != other.loadingStrategy) return false

        return true
    }

    /**
     * Hashes the same five fields that equals compares, so equal fonts get equal hashes. The
     * fields are taken in a different order than in equals, which does not change that.
     */
    override fun hashCode(): Int {
        var result = resId
        result = 31 * result + weight.hashCode()
        result = 31 * result + style.hashCode()
        result = 31 * result + loadingStrategy.hashCode()
        result = 31 * result + variationSettings.hashCode()
        return result
    }

    /**
     * variationSettings is left out of the text.
     */
    override fun toString(): String =
        "ResourceFont(resId=$resId, weight=$weight, style=$style, " +
            "loadingStrategy=$loadingStrategy)"
}
