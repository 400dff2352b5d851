package text.font

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.GenericFontFamily

/**
 * Loads platform [Typeface]s: [PlatformFontLoader] from API 28, [FallbackFontLoader] before it.
 */
internal interface FontLoader {
    fun loadDefault(weight: FontWeight, style: FontStyle): Typeface

    fun loadFromFamily(family: GenericFontFamily, weight: FontWeight, style: FontStyle): Typeface
}
