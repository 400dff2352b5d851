/*
 * Builds platform typefaces that keep the exact numeric weight and the italic flag, starting from
 * the named family or from the default.
 */
package text.font

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.GenericFontFamily

/** [FontLoader] implementation that uses platform [Typeface] semantics. */
internal class PlatformFontLoader : FontLoader {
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
            // Only null selects DEFAULT, and an empty name goes to Typeface.create with NORMAL.
            // For example, family serif at weight 500 italic calls create("serif", NORMAL), then
            // create(that, 500, true).
            val normalTypeface =
                when {
                    familyName == null -> Typeface.DEFAULT
                    else -> Typeface.create(familyName, Typeface.NORMAL)
                }
            Typeface.create(normalTypeface, weight.weight, style == FontStyle.Italic)
        }

    override fun loadDefault(
        weight: FontWeight,
        style: FontStyle,
    ): Typeface = createTypeface(null, weight, style)

    override fun loadFromFamily(
        family: GenericFontFamily,
        weight: FontWeight,
        style: FontStyle,
    ): Typeface = createTypeface(family.name, weight, style)
}
