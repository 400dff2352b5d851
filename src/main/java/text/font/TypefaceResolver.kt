/*
 * Turns a Compose typeface request into an immutable result holding an Android Typeface, or
 * returns null for family kinds it doesn't handle. Missing, default and generic families go
 * through a loader chosen per resolver by SDK level. Loaded families use their own
 * AndroidTypeface.
 */
package text.font

import android.graphics.Typeface
import android.os.Build
import androidx.compose.ui.text.font.DefaultFontFamily
import androidx.compose.ui.text.font.GenericFontFamily
import androidx.compose.ui.text.font.LoadedFontFamily
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.platform.AndroidTypeface

internal class TypefaceResolver {
    /**
     * From Android P on, weights reach the platform as exact numbers. On earlier versions the
     * fallback loader reduces them to bold or not bold.
     */
    private val platformFontLoader: FontLoader =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) PlatformFontLoader() else FallbackFontLoader()

    /**
     * Resolves the requested font family to a native [Typeface], or returns null for
     * family types this resolver does not handle.
     */
    fun resolve(
        font: TypefaceRequest,
        typefaceLoader: androidx.compose.ui.text.font.PlatformFontLoader,
        onAsyncCompletion: (TypefaceResult.Immutable) -> Unit,
        createDefaultTypeface: (TypefaceRequest) -> Any,
    ): TypefaceResult? {
        val currentFont = font.fontFamily

        val typeface: Typeface =
            when (currentFont) {
                // The weight is rewrapped in this package's FontWeight, whose init rejects values
                // outside 1..1000.
                null -> platformFontLoader.loadDefault(FontWeight(font.fontWeight.weight), font.fontStyle)
                is DefaultFontFamily -> platformFontLoader.loadDefault(FontWeight(font.fontWeight.weight), font.fontStyle)
                is GenericFontFamily ->
                    platformFontLoader.loadFromFamily(currentFont, FontWeight(font.fontWeight.weight), font.fontStyle)

                is LoadedFontFamily -> {
                    // This is the imported Compose LoadedFontFamily, whose typeface must be an
                    // AndroidTypeface or the cast throws ClassCastException.
                    val typefaceVal = currentFont.typeface as AndroidTypeface
                    typefaceVal.getNativeTypeface(font.fontWeight, font.fontStyle, font.fontSynthesis)
                }

                else -> return null
            }

        // Unhandled family types have already returned null. Here the result is always Immutable.
        return TypefaceResult.Immutable(
            value = typeface,
        )
    }
}
