package text.font

/**
 * The base of this package's font families. [canLoadSynchronously] is true for a family whose
 * typeface can be had at once ([SystemFontFamily]), false for [LoadedFontFamily].
 */
sealed class TextAlign(val canLoadSynchronously: Boolean)
