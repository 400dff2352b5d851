package text.font

import androidx.compose.ui.text.font.FontVariation

/**
 * Collection of font variation axes applied to a font to change its appearance.
 *
 * Each axis name must be unique within the collection.
 */
public class VariationSettings(
    vararg settings: FontVariation.Setting
) {
    /**
     * List of [FontVariation.Setting] values in this [VariationSettings] object.
     *
     * @see FontVariation.Setting
     */
    private val settings: MutableList<FontVariation.Setting> = settings
        .groupBy { it.axisName }
        .flatMap {
            // A repeated axis name throws IllegalArgumentException when the object is built.
            require(it.value.size == 1) {
                "'${it.key}' must be unique. Actual [ [${it.value.joinToString(", ")}]"
            }
            // Every group holds one axis, so the input order is kept.
            it.value
        }
        .toMutableList()
    private val hasRegisteredAxes: Boolean = this.settings.any { it.needsDensity }

    /**
     * A [List] of [FontVariation.Setting] values in this [VariationSettings] object.
     *
     * @see FontVariation.Setting
     */
    public fun getAxes(): MutableList<FontVariation.Setting> {
        // Returns the backing list itself. Edits made through it change equality and hash.
        return settings
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VariationSettings) return false

        // List equality depends on order, so the same axes in another order are not equal.
        if (settings != other.settings) return false

        return true
    }

    override fun hashCode(): Int {
        return settings.hashCode()
    }
}
