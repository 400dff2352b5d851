/*
 * Wraps a text input layout and its edit field, inflated from a binding. The three-argument
 * constructor, which the two-argument one delegates to, reads styled attributes to set the input
 * type, text size, label, hint, length limit, icons and enabled colour. A text watcher moves the
 * stored hint between the edit field and the floating layout hint as the text becomes empty or
 * not. setAllowedCharacters and setAfterTextChangedListener add character filtering, with a
 * watcher that reverts disallowed edits. setError swaps the end icon and text colour between error
 * and normal states, using icon ids read at construction.
 */
package com.valnonix.mobilebankingkit.ui.customview

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.resources.AttrResources
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.resources.StringIds
import app.ui.binding.TextInputFormBinding2
import app.util.containsOnlyAllowed
import app.util.toTitleCase
import com.google.android.material.textfield.TextInputEditText
import input.AllowedCharsFilter
import input.KeyboardAwareKeyListener
import kotlin.math.min

class MaterialTextInputLayout : ConstraintLayout {

    /**
     * Passes defStyleAttr 0, so both constructors share one setup path.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The binding is inflated without attaching and is added on the next line. The property
        // initializers declared further down, such as hint = null and maxLength = 0, run before
        // this body, so the values assigned here are kept.
        binding = TextInputFormBinding2.inflate(LayoutInflater.from(context), this, false)

        addView(binding.root)

        val typedArray =
            context.theme.obtainStyledAttributes(attrs, AttrResources.materialTextInputLayout, 0, 0)

        // Configure input type if needed.
        val inputType = typedArray.getInt(AttrResources.materialTextInputLayoutInputType, 0)
        // 0 is the attribute default and keeps the input type from the inflated layout.
        if (inputType != 0) {
            binding.inputField.inputType = inputType
        }

        // Set default text size.
        val textSize = typedArray.getDimensionPixelSize(AttrResources.materialTextInputLayoutTextSize, 0)
        // The size is read in pixels and applied with COMPLEX_UNIT_PX so it is not scaled again; 0
        // leaves the layout's size.
        if (textSize != 0) {
            binding.inputField.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }

        // Configure remaining characters view.
        val chars = typedArray.getBoolean(AttrResources.materialTextInputLayoutShowCharactersRemaining, true)
        binding.hintView.visibility = if (chars) View.VISIBLE else View.GONE

        // Configure frame background.
        val unstyled = typedArray.getBoolean(AttrResources.materialTextInputLayoutAlternateBackground, false)
        if (unstyled) {
            binding.inputField.setBackgroundResource(DrawableIds.unstyledInputBackground)
        }

        // Enabled state.
        val enabled = typedArray.getBoolean(AttrResources.materialTextInputLayoutEnabled, true)
        binding.inputField.isEnabled = enabled
        // Disabled fields get the secondary text colour, and setError(null) makes the same choice
        // again.
        if (!enabled) {
            binding.inputField.setTextColor(
                ContextCompat.getColor(
                    context,
                    StringIds.textSecondary
                )
            )
        }

        // Whether the hint is converted to title case.
        masked = typedArray.getBoolean(AttrResources.materialTextInputLayoutTitleCaseHint, false)

        // Label.
        val label = typedArray.getString(AttrResources.materialTextInputLayoutLabel) ?: ""
        // A missing label becomes an empty string, so both an absent label and a whitespace-only
        // label hide the label view.
        if (!label.isBlank()) {
            binding.labelView.visibility = View.VISIBLE
            binding.labelView.text = label
        } else {
            binding.labelView.visibility = View.GONE
        }

        // Key listener for the current input type.
        binding.inputField.keyListener = KeyboardAwareKeyListener(inputType = binding.inputField.inputType)

        // Max length.
        setMaxLength(typedArray.getInt(AttrResources.materialTextInputLayoutMaxLength, 0))

        // Max lines.
        val maxLines = typedArray.getInt(AttrResources.materialTextInputLayoutMaxLines, 0)
        // Values of 0 or less leave the layout's maxLines untouched.
        if (maxLines > 0) {
            binding.inputField.maxLines = maxLines
        }

        // Input layout
        binding.inputLayout.isHintEnabled = typedArray.getBoolean(AttrResources.materialTextInputLayoutHintEnabled, true)

        // Hint.
        hint = typedArray.getString(AttrResources.materialTextInputLayoutHint)
        // When the title-case attribute is set, the stored hint is converted once here; a null
        // hint stays null.
        if (this.masked) {
            hint = hint?.toString()?.toTitleCase()
        }

        // 0 means no end icon. The icon is shown now and is applied again by setError(null).
        endIconRes = typedArray.getResourceId(AttrResources.materialTextInputLayoutDrawableEnd, 0)

        binding.inputField.setCompoundDrawablesWithIntrinsicBounds(0, 0, endIconRes, 0)

        // Read before recycle; only setError uses it, and only while an error is shown.
        errorIconRes = typedArray.getResourceId(AttrResources.materialTextInputLayoutErrorDrawable, 0)
        typedArray.recycle()

        // Empty text puts the hint inside the edit field and blanks the floating hint; otherwise
        // the floating hint carries it.
        if (binding.inputField.text.toString().isEmpty()) {
            binding.inputLayout.hint = ""
            binding.inputField.hint = hint
        } else {
            binding.inputLayout.hint = hint
            binding.inputField.hint = ""
        }

        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Only the floating hint is switched here; the edit field's own hint keeps whatever
            // was set above.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    binding.inputLayout.hint = ""
                } else {
                    binding.inputLayout.hint = hint
                }
            }

        })

        // Gaining focus turns the floating hint primary and losing focus turns it secondary.
        binding.inputField.setOnFocusChangeListener { v, hasFocus ->
            updateHintColor(this, context, v, hasFocus)
        }

        // Touches on the container are passed to onTouchEvent and then place the cursor at the end
        // of the text.
        setOnTouchListener { v, event ->
            return@setOnTouchListener handleTouchCursor(this, v, event)
        }
    }

    /**
     * Set from the title-case hint attribute; when true, each stored hint is passed through
     * toTitleCase.
     */
    private val masked: Boolean
    private val binding: TextInputFormBinding2
    /**
     * Holds the hint after any title-casing; the text watcher reads it on every change.
     */
    private var hint: CharSequence? = null
    /**
     * Drawable resource ids read from attributes, 0 when absent, used as the right compound
     * drawable in the normal and error states.
     */
    private val endIconRes: Int
    private val errorIconRes: Int

    private fun updateHintColor(
        layout: MaterialTextInputLayout,
        context: Context,
        v: View,
        hasFocus: Boolean
    ) {
        layout.binding.inputLayout.setDefaultHintTextColor(
            if (hasFocus) {
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        StringIds.textPrimary
                    )
                )
            } else {
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        StringIds.textSecondary
                    )
                )
            }
        )
    }

    private fun handleTouchCursor(layout: MaterialTextInputLayout, v: View, event: MotionEvent): Boolean {
        // Returning true consumes the event, so the container's own handling is called here
        // explicitly first.
        layout.onTouchEvent(event)
        with(layout.binding.inputField) {
            setSelection(length())
        }
        return true
    }

    /**
     * Runs action on ACTION_UP when the touch falls within the rightmost icon-width strip of the
     * field. Example: with a field 600 px wide and an icon 48 px wide, a touch at x 560 is at
     * least 552 and triggers, while x 500 does not. It returns false when there is no drawable at
     * the index or the touch misses, so the field keeps its normal touch handling.
     */
    private fun handleEndIconTouch(
        layout: MaterialTextInputLayout,
        drawableIndex: Int,
        action: () -> Unit,
        v: View,
        event: MotionEvent
    ): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // compoundDrawables is ordered left, top, right, bottom, so index 2 is the right
            // drawable.
            val bounds = layout.binding.inputField.compoundDrawables[drawableIndex]?.bounds ?: return false
            val iconWidth = bounds.width()
            val touchX = event.x
            if (touchX >= layout.binding.inputField.width - iconWidth) {
                action.invoke()
                return true
            }
        }
        return false
    }

    /**
     * Set remaining number of characters.
     * @param maxLength Length value.
     */
    private fun setCharactersRemaining(maxLength: Int) {
        // Example: a limit of 20 with 18 characters typed gives 2, which picks the plural string
        // formatted with "2". Values of 1 and 0 pick the singular string.
        val numRemaining = (maxLength
                - binding.inputField.text.toString().length)
        binding.hintView.text = context.getString(
            if (numRemaining == 0 || numRemaining == 1) {
                ResourceIds.charactersRemainingSingular
            } else {
                ResourceIds.charactersRemainingPlural
            },
            numRemaining.toString()
        )
    }

    fun getText(): Editable? {
        return binding.inputField.text
    }

    fun focusAndShowKeyboard() {
        // Focus is requested before showSoftInput, which acts on the focused view.
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        binding.inputField.requestFocus()
        inputMethodManager.showSoftInput(binding.inputField, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * The added ValidatingTextWatcher reads allowedCharacters and maxLength on each change, so
     * setAllowedCharacters and setMaxLength may be called before or after this.
     */
    fun setAfterTextChangedListener(textChanged: (dob: String) -> Unit) {
        with(binding.inputField) {
            addTextChangedListener(ValidatingTextWatcher(this@MaterialTextInputLayout, textChanged, this))
        }
    }

    private var allowedCharacters: String? = null

    /**
     * Specify the allowed characters to enter in the text input field.
     * @param characters any characters allowed in the field.
     */
    fun setAllowedCharacters(characters: String?) {
        // Stored for ValidatingTextWatcher, which checks it on every change. Any earlier
        // AllowedCharsFilter is replaced below rather than stacked.
        allowedCharacters = characters

        // Programmatically set the input type of allowed characters is only numbers and basic characters.
        if (characters.orEmpty().matches("^[0-9.\\-/]+$".toRegex())) {
            // Sets made only of digits, dots, hyphens and slashes switch to the phone keypad.
            // Other sets, including null or empty, keep the current input type.
            binding.inputField.inputType = InputType.TYPE_CLASS_PHONE
        }

        // Only allow specific characters.
        binding.inputField.filters = binding.inputField.filters.filter { it !is AllowedCharsFilter }.toTypedArray() +
                AllowedCharsFilter(characters)
    }

    fun setDrawableEndClickListener(clickListener: () -> Unit) {
        // Replaces any earlier touch listener on the edit field; index 2 selects the right
        // compound drawable.
        binding.inputField.setOnTouchListener { v, event ->
            return@setOnTouchListener handleEndIconTouch(this, 2, clickListener, v, event)
        }
    }

    /**
     * 0 means no limit; setMaxLength sets it, and it clamps cursor positions after text is set or
     * restored.
     */
    private var maxLength: Int = 0
    /**
     * A non-null error shows the error icon and error text colour. Null restores the end icon and
     * the enabled or disabled colour, matching the constructor.
     */
    fun setError(error: CharSequence?) {
        binding.inputLayout.error = error
        if (error!= null) {
            binding.inputField.setCompoundDrawablesWithIntrinsicBounds(0, 0, errorIconRes, 0)
            val tintColor =  ContextCompat.getColor(
                context,
                StringIds.textError
            )
            binding.inputField.setTextColor(tintColor)
        } else {
            binding.inputField.setCompoundDrawablesWithIntrinsicBounds(0, 0, endIconRes, 0)
            val tintColor = if (!binding.inputField.isEnabled) {
                ContextCompat.getColor(
                    context,
                    StringIds.textSecondary
                )
            } else {
                ContextCompat.getColor(
                    context,
                    StringIds.textPrimary
                )
            }
            binding.inputField.setTextColor(tintColor)
        }
    }

    /**
     * Stores the value and shows it in the field or the floating layout hint, as the constructor does.
     */
    fun setHint(hint: CharSequence) {
        this.hint = hint
        if (this.masked) {
            this.hint = this.hint.toString().toTitleCase()
        }
        if (binding.inputField.text.toString().isEmpty()) {
            binding.inputField.hint = this.hint
        } else {
            binding.inputLayout.hint = this.hint
        }
    }

    /**
     * Added by setAfterTextChangedListener. When allowed characters are set, text that contains
     * other characters is replaced by the text captured before the edit, and the callback is not
     * called. Otherwise any error is cleared and the callback receives the new text.
     */
    class ValidatingTextWatcher(
        private val layout: MaterialTextInputLayout,
        private val onValid: (String) -> Unit,
        private val inputField: TextInputEditText
    ) : TextWatcher {
        private var previous: String = ""

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // Captured before every change so that a rejected edit can be undone.
            previous = s.toString()
        }

        override fun onTextChanged(pin: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            if (!layout.allowedCharacters.isNullOrEmpty()) {
                if (s.toString().containsOnlyAllowed(layout.allowedCharacters!!)) {
                    layout.setError(null)
                    onValid.invoke(s.toString())
                } else {
                    // setText runs this watcher again. If the earlier text held only allowed
                    // characters, that nested pass clears the error and calls the callback with
                    // the restored text.
                    inputField.setText(previous)
                    val selection = inputField.text?.length ?: 0
                    if (layout.maxLength > 0) {
                        // Puts the cursor at the end, clamped to maxLength when a limit is set.
                        inputField.setSelection(min(selection, layout.maxLength))
                    } else {
                        inputField.setSelection(selection)
                    }
                }
            } else {
                layout.setError(null)
                onValid.invoke(s.toString())
            }
        }
    }

    /**
     * Replaces any existing LengthFilter. A value of 0 or less removes the limit. A positive value
     * shows the remaining count now and adds a watcher that refreshes it after each change.
     */
    fun setMaxLength(b: Int) {
        this.maxLength = b
        val filters = binding.inputField.filters.filter { it !is InputFilter.LengthFilter }.toMutableList()
        if (b > 0) {
            filters.add(InputFilter.LengthFilter(b))
            setCharactersRemaining(b)
            binding.inputField.addTextChangedListener(
                object: TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(pin: CharSequence, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(editable: Editable?) {
                        setCharactersRemaining(b)
                    }
                }
            )
        }
        // Filters of other types, such as AllowedCharsFilter, are kept.
        binding.inputField.filters = filters.toTypedArray()
    }

    /**
     * Sets the text and puts the cursor at its end, clamped to maxLength when a limit is set.
     */
    fun setText(text: String?) {
        with(binding.inputField) {
            setText(text)
            if (maxLength > 0) {
                setSelection(min(this.text?.length ?: 0, maxLength))
            } else {
                setSelection(this.text?.length ?: 0)
            }
        }
    }


}
