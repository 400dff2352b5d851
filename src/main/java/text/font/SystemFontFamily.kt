/*
 * Sealed base for system font families, passing true to TextAlign.
 */
package text.font

sealed class SystemFontFamily : TextAlign(true)
