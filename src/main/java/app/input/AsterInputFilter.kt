package app.input

import android.text.InputFilter
import android.text.Spanned
import app.util.normalizeAmount

/**
 * The amount field's filter (AmountTextBinder's bindAsterAmountInput): an edit is refused unless
 * the amount it leaves, read without its dollar sign and grouping separators, has at most ten
 * whole digits and two decimals, so "1,234.5" passes and "12.345" does not.
 */
class AsterInputFilter : InputFilter {
    private val pattern = Regex("[0-9]{0,10}(\\.[0-9]{0,2})?")

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length)
        // null keeps the change; "" refuses it.
        return if (pattern.matches(result.normalizeAmount())) null else ""
    }
}
