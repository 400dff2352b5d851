package inputfilters

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps a card expiry entry to the MM/YY form: digits and a slash, five characters at most.
 */
class ExpiryInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val typed = source.subSequence(start, end).filter { it.isDigit() || it == '/' }
        val room = 5 - (dest.length - (dend - dstart))
        // null keeps the typed text as it is.
        return if (typed.length == end - start && typed.length <= room) null else typed.take(maxOf(room, 0))
    }
}
