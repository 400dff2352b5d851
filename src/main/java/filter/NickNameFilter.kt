package filter

import android.text.InputFilter
import android.text.Spanned

/**
 * A payee nickname's filter: typed or pasted text keeps only its letters, digits and spaces, so
 * "Mum's rent!" is entered as "Mums rent".
 */
class NickNameFilter : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        val kept = source.subSequence(start, end).filter { it.isLetterOrDigit() || it == ' ' }
        // null keeps the edit as typed.
        return if (kept.length == end - start) null else kept
    }
}
