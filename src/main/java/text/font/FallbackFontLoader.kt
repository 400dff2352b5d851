/*
 * Builds platform typefaces from a family name, weight and style, where the weight only decides
 * bold or not bold. loadDefault uses no family name. loadFromFamily first tries a weight-suffixed
 * family name through createNamedTypeface, and falls back to the plain family name when that gives
 * nothing distinct.
 */
package text.font

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.GenericFontFamily
import androidx.compose.ui.text.font.getAndroidTypefaceStyle
import androidx.compose.ui.text.font.getWeightSuffixForFallbackFamilyName

internal class FallbackFontLoader : FontLoader {
    /**
     * Normal weight and style with no family name return the shared default. For example, weight
     * 700 italic with no name gives defaultFromStyle of the bold italic style.
     */
    private fun createTypeface(
        familyName: String?,
        weight: FontWeight,
        style: FontStyle,
    ): Typeface =
        if (style == FontStyle.Normal &&
            weight == FontWeight.getNormal() &&
            (familyName == null || familyName.isEmpty())
        ) {
            Typeface.DEFAULT
        } else {
            // Weight and style are turned into a single platform style value by getAndroidTypefaceStyle (bold from weight 600).
            val androidStyle = getAndroidTypefaceStyle(weight.weight >= 600, style == FontStyle.Italic)
            if (familyName != null && familyName.isNotEmpty()) {
                Typeface.create(familyName, androidStyle)
            } else {
                Typeface.defaultFromStyle(androidStyle)
            }
        }

    private fun createNamedTypeface(
        familyName: String,
        weight: FontWeight,
        style: FontStyle,
    ): Typeface? {
        // An empty name can't select a family, so the caller falls back.
        if (familyName.isEmpty()) return null

        val result = createTypeface(familyName, weight, style)
        // A result equal to the default typeface in the same style means the name added nothing,
        // so null is returned.
        if (result ==
            Typeface.create(
                Typeface.DEFAULT,
                getAndroidTypefaceStyle(weight.weight >= 600, style == FontStyle.Italic),
            )
        ) {
            return null
        }
        val defaultTypeface = createTypeface(null, weight, style)
        return if (result == defaultTypeface) {
            null
        } else {
            result
        }
    }

    override fun loadDefault(
        weight: FontWeight,
        style: FontStyle,
    ): Typeface = createTypeface(null, weight, style)

    override fun loadFromFamily(
        family: GenericFontFamily,
        weight: FontWeight,
        style: FontStyle,
    ): Typeface {
        val result =
            createNamedTypeface(
                getWeightSuffixForFallbackFamilyName(family.name, androidx.compose.ui.text.font.FontWeight(weight.weight)),
                weight,
                style,
            )
        return result ?: createTypeface(family.name, weight, style)
    }
}
