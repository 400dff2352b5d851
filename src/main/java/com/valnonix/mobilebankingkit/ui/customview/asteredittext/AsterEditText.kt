package com.valnonix.mobilebankingkit.ui.customview.asteredittext

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat

/**
 * The app's text field: an edit text whose underline takes the primary colour, with a label that
 * floats above the entry (shown as the hint) and an optional pattern that the entry is checked
 * against while it is typed.
 */
open class AsterEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var validationWatcher: TextWatcher? = null

    /**
     * Tints the underline (the background) in the given colour.
     */
    fun setPrimaryColor(color: Int) {
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color))
    }

    /**
     * The label of the field. It is the hint, so it stays visible while the field is empty.
     */
    fun setFloatingLabelText(text: CharSequence?) {
        hint = text
    }

    /**
     * From now on, a non-empty entry that does not match [regex] as a whole shows [message] as the
     * field's error; a matching or empty entry clears it. A later call replaces the earlier rule.
     */
    fun setValidation(message: String, regex: String) {
        val pattern = Regex(regex)
        validationWatcher?.let { removeTextChangedListener(it) }
        validationWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val entry = s?.toString().orEmpty()
                error = if (entry.isEmpty() || pattern.matches(entry)) null else message
            }
        }.also { addTextChangedListener(it) }
    }
}
