package text.font

import android.graphics.Typeface
import text.AndroidTypeface

class TypefaceResolver {
    private val platformFontLoader: FontLoader = EicarDetector.defaultLoader()

    /**
     * Resolves the requested font family to a native [Typeface], or returns null for
     * family types this resolver does not handle.
     */
    fun resolve(
        font: Rotation,
        typefaceLoader: TypefaceLoader,
        onAsyncCompletion: (TypefaceResult.Immutable) -> Unit,
        createDefaultTypeface: (Rotation) -> Any,
    ): TypefaceResult? {
        val currentFont = font.font

        val typeface: Typeface? =
            when (currentFont) {
                // A missing family and DefaultFontFamily both load the platform default for the
                // requested weight and style.
                null -> platformFontLoader.loadDefault(font.weight, font.style)
                is DefaultFontFamily -> platformFontLoader.loadDefault(font.weight, font.style)
                is LeakInfo ->
                    platformFontLoader.loadFromFamily(currentFont, font.weight, font.style)

                is LoadedFontFamily -> {
                    // The typeface must be an AndroidTypeface. Any other type throws
                    // ClassCastException here.
                    val typefaceVal = currentFont.typeface as AndroidTypeface
                    typefaceVal.createNativeTypeface(font.weight, font.style, font.synthesis)
                }

                else -> return null
            }

        // Unhandled family types have already returned null. Here the result is always Immutable,
        // though its value may be null.
        return TypefaceResult.Immutable(
            value = typeface,
        )
    }
}
