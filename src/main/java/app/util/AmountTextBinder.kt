/*
 * Formats an amount field while the user types. Each binder colours the text by whether the parsed
 * amount is non-zero, rewrites the text as a formatted integer part plus at most two decimal
 * digits, restores the cursor, and reports the parsed value. In afterTextChanged, the field's
 * filters are lifted, the text is replaced under an isFormatting guard, and the filters are put
 * back. bindAsterAmountInput overwrites the whole filter array, so a limit from setMaxLength only
 * survives if it is set after that call.
 */
package app.util

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import androidx.core.content.ContextCompat
import app.input.AsterInputFilter
import app.resources.StringIds
import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText
import java.text.DecimalFormatSymbols

/**
 * Binds the amount input.
 *
 * @receiver The EditText to bind.
 * @param amountChanged A function to be called when the amount value changes.
 */
fun EditText.bindAmountInput(amountChanged: (amount: Double) -> Unit) {
    // Picks the colour from the normalised text: anything that does not parse, or parses to
    // exactly 0.0 (for example empty text or "0.00"), gets the zero colour.
    val updateAmountColor = { value: String ->
        val newValue = value.normalizeAmount().toDoubleOrNull()
        if (newValue != null && newValue != 0.0) {
            setTextColor(ContextCompat.getColor(context, StringIds.amountNonZero))
        } else {
            setTextColor(ContextCompat.getColor(context, StringIds.amountZero))
        }
    }

    // Set the initial amount color.
    updateAmountColor(text.toString())

    addTextChangedListener(object : TextWatcher {
        // Set around the replace call below. Replacing the text fires afterTextChanged again, and
        // this flag makes that nested call stop instead of formatting a second time.
        private var isFormatting = false

        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            // Taken before the text is replaced, so the cursor can be moved by the change in
            // length afterwards.
            val cursorPosition = this@bindAmountInput.selectionStart
            val currentFilters = s.filters
            // Cleared so the formatted replacement is not altered or rejected by the field's input
            // filters. They are put back at the end of this method.
            s.filters = arrayOf()

            s.let {
                val text = it.toString()
                updateAmountColor(text)

                val uText = text.normalizeAmount()

                // Comes after the colour update, so the nested call from replace still recolours
                // the text before it stops.
                if (isFormatting) {
                    // Because let is inline, this returns from afterTextChanged itself and skips
                    // the filter restore. The outer call still restores the filters once its
                    // replace has finished.
                    return
                }

                // Unparsable text, such as an empty field, is reported as 0.0.
                val amount = uText.toDoubleOrNull() ?: 0.0
                // "12." splits to ["12", ""] and the empty tail is dropped, giving ["12"].
                // hasDecimal is still true, so the result keeps a trailing separator with no
                // decimals. ".5" gives ["", "5"], and the empty integer part is read as 0.0.
                val textParts = uText.split('.').dropLastWhile(String::isEmpty).toTypedArray()
                val hasDecimal = uText.indexOf('.') >= 0

                val formatted = if (hasDecimal) {
                    val unsignedIntAmount = textParts.getOrNull(0)?.toDoubleOrNull() ?: 0.0
                    val formattedInt =
                        unsignedIntAmount.formatAmount(mCapture = false)
                    val decimal = textParts.getOrElse(1) { "" }
                    // The separator shown comes from the device's default locale, while the
                    // normalised text is always split on '.'.
                    val decimalSymbol = DecimalFormatSymbols.getInstance().decimalSeparator
                    val formattedDec =
                        if (decimal.length > 2) {
                            decimal.slice(0..1)
                        } else {
                            decimal
                        }
                    "$formattedInt$decimalSymbol$formattedDec"
                } else {
                    // Without a decimal point, text that is zero, negative or not a number becomes
                    // empty, so typing "0" clears the field.
                    textParts.getOrNull(0)?.toDoubleOrNull()?.takeIf { it > 0 }?.let {
                        it.formatAmount(mCapture = false)
                    }
                        ?: ""
                }

                isFormatting = true
                // The cursor moves by the change in length and is clamped to the range 0 to
                // formatted.length. For example, "0" with the cursor at 1 becomes "", so
                // lengthDiff is -1 and the cursor goes to 0.
                val lengthDiff = formatted.length - it.length
                it.replace(0, this@bindAmountInput.length(), formatted)
                this@bindAmountInput.setSelection(
                    kotlin.math.max(
                        0,
                        kotlin.math.min(formatted.length, cursorPosition + lengthDiff),
                    ),
                )
                isFormatting = false

                // Called on every outer change, even when the formatted text equals what was
                // already there.
                amountChanged(amount)
            }

            s.filters = currentFilters
        }
    })
}

/**
 * Binds the amount input to an [AsterEditText].
 *
 * @receiver The AsterEditText to bind.
 * @param context The context to use for the color.
 * @param amountChanged A function that will be called when the amount changes.
 */
fun AsterEditText.bindAsterAmountInput(
    context: Context,
    amountChanged: (Double) -> Unit,
) {
    // Same colour rule as the plain binder, using the aster colour ids and the passed context.
    val updateAsterAmountColor = { value: String ->
        val newValue = value.normalizeAmount().toDoubleOrNull()
        if (newValue != null && newValue != 0.0) {
            setTextColor(ContextCompat.getColor(context, StringIds.asterAmountNonZero))
        } else {
            setTextColor(ContextCompat.getColor(context, StringIds.asterAmountZero))
        }
    }

    // Set the initial amount color
    updateAsterAmountColor(text.toString())

    apply {
        // Replaces every existing filter with a single AsterInputFilter.
        filters = arrayOf(AsterInputFilter())
        addTextChangedListener(
            object : TextWatcher {
                private var isFormatting = false

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {}

                override fun afterTextChanged(s: Editable) {
                    // This listener repeats the plain binder's steps: the same guard, the early
                    // return that skips the filter restore, the two-digit truncation and the
                    // cursor clamp.
                    val cursorPosition = this@apply.selectionStart
                    val currentFilters = s.filters
                    s.filters = arrayOf()

                    s.let {
                        val text = it.toString()
                        updateAsterAmountColor(text)

                        val uText = text.normalizeAmount()

                        if (isFormatting) {
                            return
                        }

                        val amount = uText.toDoubleOrNull() ?: 0.0
                        val textParts =
                            uText.split('.').dropLastWhile(String::isEmpty).toTypedArray()
                        val hasDecimal = uText.indexOf('.') >= 0

                        val formatted = if (hasDecimal) {
                            val integerAmount = textParts.getOrNull(0)?.toDoubleOrNull() ?: 0.0
                            val formattedInt =
                                integerAmount.formatAmount(mCapture = false)
                            val decimal = textParts.getOrElse(1) { "" }
                            val decimalSymbol = DecimalFormatSymbols.getInstance().decimalSeparator
                            val formattedDec =
                                if (decimal.length > 2) {
                                    decimal.slice(0..1)
                                } else {
                                    decimal
                                }
                            "$formattedInt$decimalSymbol$formattedDec"
                        } else {
                            textParts.getOrNull(0)?.toDoubleOrNull()?.takeIf { it > 0 }?.let {
                                it.formatAmount(mCapture = false)
                            }
                                ?: ""
                        }

                        isFormatting = true
                        val lengthDiff = formatted.length - it.length
                        it.replace(0, this@apply.length(), formatted)
                        this@apply.setSelection(
                            kotlin.math.max(
                                0,
                                kotlin.math.min(formatted.length, cursorPosition + lengthDiff),
                            ),
                        )
                        isFormatting = false

                        amountChanged(amount)
                    }

                    s.filters = currentFilters
                }
            },
        )
        // The event is passed to the view's normal handling first, then the cursor is forced to
        // the end. Returning true marks the event as consumed, so a tap never leaves the cursor in
        // the middle of the amount.
        setOnTouchListener { _, event ->
            onTouchEvent(event)
            this@apply.setSelection(this@apply.length())
            true
        }
    }
}

/**
 * Sets the maximum number of characters that can be entered in the EditText.
 * This function preserves any existing InputFilter instances and adds or updates the
 * LengthFilter.
 * @receiver The EditText to apply the maximum length to.
 * @param maxLength The maximum number of characters allowed. If non-positive, the length filter
 * is removed.
 */
fun EditText.setMaxLength(maxLength: Int) {
    // Get the current filters
    val currentFilters = filters.toMutableList()

    // Remove any existing LengthFilter
    currentFilters.removeAll { it is InputFilter.LengthFilter }

    // Add a new LengthFilter if maxLength is positive
    if (maxLength > 0) {
        currentFilters.add(InputFilter.LengthFilter(maxLength))
    }

    // Apply the updated filters back to the EditText
    filters = currentFilters.toTypedArray()
}
