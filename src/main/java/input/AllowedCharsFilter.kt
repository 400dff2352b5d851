package input

import android.text.InputFilter
import android.text.Spanned

/**
 * A null allowedChars turns filtering off entirely.
 */
class AllowedCharsFilter(private val allowedChars: String?) : InputFilter {

    // Drops the last character of the input when it is not one of the allowed characters
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        // Only the character at end - 1 is checked; null keeps the input unchanged.
        return if (allowedChars != null && end > start && !allowedChars.contains(source[end - 1])) {
            source.subSequence(start, end - 1)
        } else {
            null
        }
    }
}
