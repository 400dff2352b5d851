/*
 * Wraps one loaded Compose typeface as a font family. equals and hashCode rely only on that
 * typeface, so wrappers of equal typefaces act as equal keys.
 */
package text.font

import androidx.compose.ui.text.font.Typeface

/**
 * Font family backed by an already loaded [typeface].
 */
class LoadedFontFamily internal constructor(
    val typeface: Typeface,
) : TextAlign(false) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadedFontFamily) return false

        if (typeface != other.typeface) return false

        return true
    }

    override fun hashCode(): Int {
        return typeface.hashCode()
    }

    override fun toString(): String {
        return "LoadedFontFamily(typeface=${typeface})"
    }
}
