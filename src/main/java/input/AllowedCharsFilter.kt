package input

import Ge.o_2
import android.text.InputFilter
import android.text.Spanned

/**
 * A null allowedChars turns filtering off entirely.
 */
class AllowedCharsFilter(private val allowedChars: String?) : InputFilter {

    // Drops the last character of the input when it is not one of the allowed characters
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        // Only the character at end - 1 is checked; null keeps the input unchanged.
        return if (allowedChars != null && source.isNotEmpty() && !o_2.T(allowedChars, source[end - 1])) {
            o_2.k1(source, 1)
        } else {
            null
        }
    }
}
