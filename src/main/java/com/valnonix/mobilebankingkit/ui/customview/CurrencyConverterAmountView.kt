/*
 * Provides an amount entry field with a clickable currency label, an optional icon on that label,
 * a divider that recolours with focus, and a progress spinner. XML attributes set the initial
 * currency code (falling back to AUD), the amount and the icon. DecimalDigitsInputFilter(10, 2)
 * limits what can be typed. Callers read the value with getAmount, or react to typing through
 * getTextChangedObservable, which emits the text only once typing pauses for the debounce delay.
 */
package com.valnonix.mobilebankingkit.ui.customview

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.functions.Function
import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.binding.InputFormBinding2
import io.reactivex.schedulers.Schedulers
import filters.DecimalDigitsInputFilter
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent
import resources.R
import app.util.formatAmount
import app.util.setVisible
import java.util.concurrent.TimeUnit

class CurrencyConverterAmountView : ConstraintLayout {

    /**
     * Kotlin runs this initialiser right after the super constructor returns and before either
     * constructor body, so the binding is ready for applyAttributes. It is inflated unattached,
     * and applyAttributes adds its root.
     */
    private val binding: InputFormBinding2 = InputFormBinding2.inflate(
        LayoutInflater.from(
            getContext(),
        ),
        this,
        false,
    )

    // Debounce delay for amount text changes
    private val debounceMillis = 400L
    /**
     * This label is shown when the currencyCode attribute is absent.
     */
    private val defaultCurrencyCode = "AUD"

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {

        addView(binding.root)

        // Load attributes
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CurrencyConverterAmountView,
            0,
            0,
        )

        // Apply data
        val currencyCode = typedArray.getString(R.styleable.CurrencyConverterAmountView_currencyCode)
            ?: defaultCurrencyCode
        val iconEnabled = typedArray.getBoolean(R.styleable.CurrencyConverterAmountView_iconEnabled, false)
        // The iconTint attribute is read as an int and used as the drawable resource for the
        // label's right side, with R.drawable.currency_label_icon as the default.
        val iconTint = typedArray.getInt(R.styleable.CurrencyConverterAmountView_iconTint, R.drawable.currency_label_icon)
        val amount = typedArray.getString(R.styleable.CurrencyConverterAmountView_amount)
        typedArray.recycle()

        binding.inputField.filters = arrayOf<InputFilter>(DecimalDigitsInputFilter(10, 2))
        binding.inputField.setText(amount)
        binding.helperText.text = currencyCode
        // The icon is set only when iconEnabled is true, so the inner check always picks iconTint.
        if (iconEnabled)binding.helperText.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (!iconEnabled)0 else iconTint, 0)
    }

    /**
     * Returns null for empty or non-numeric text rather than throwing.
     */
    fun getAmount(): Double? = binding.inputField.text.toString().toDoubleOrNull()

    /**
     * skip(1) drops the event RxBinding emits on subscription for the current text. debounce keeps
     * only the last change of a burst, so typing 1, 2 and 5 within 400 ms yields one "125".
     * Results are delivered on the main thread.
     */
    fun getTextChangedObservable(): Observable<String> {
        return RxTextView.afterTextChangeEvents(binding.inputField)
            .skip(1L)
            .debounce(debounceMillis, TimeUnit.MILLISECONDS)
            .map(AmountTextMapper)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun clearAmount() {
        binding.inputField.setText("")
    }

    fun setAmount(amount: Double) {
        // setText fires an after-text-change event, so subscribers to getTextChangedObservable
        // also see amounts set here.
        binding.inputField.setText(amount.formatAmount())
    }

    fun setAmountFocusable(focusable: Boolean) {
        binding.inputField.isFocusable = focusable
        binding.inputField.isFocusableInTouchMode = focusable
    }

    fun setAmountTextColor(color: Int) {
        binding.inputField.setTextColor(color)
    }

    fun setCurrencyCode(currencyCode: String) {
        binding.helperText.text = currencyCode
    }

    fun setCurrencyLabelEnabled(enabled: Boolean) {
        binding.helperText.isEnabled = enabled
    }

    fun setFocusChangedListener(listener: (Boolean) -> Unit) {
        binding.inputField.onFocusChangeListener =
            OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                onAmountFocusChanged(listener, hasFocus)
            }
    }

    /**
     * The divider colour changes before the caller's listener runs with the same focus flag.
     */
    private fun onAmountFocusChanged(listener: (Boolean) -> Unit, hasFocus: Boolean) {
        if (hasFocus) {
            binding.dividerView.setBackgroundColor(ContextCompat.getColor(context, R.color.divider_focused))
        } else {
            binding.dividerView.setBackgroundColor(ContextCompat.getColor(context, R.color.divider_unfocused))
        }
        listener.invoke(hasFocus)
    }

    fun setOnCurrencyCodeClickListener(onCurrencyCodeClickedListener: OnClickListener) {
        binding.helperText.setOnClickListener(onCurrencyCodeClickedListener)
    }

    fun setProgressSpinnerVisible(visible: Boolean) {
        binding.progressBar.setVisible(visible)
    }

    /**
     * This stateless mapper is shared by every observable and turns each event into the editable's
     * current text.
     */
    private object AmountTextMapper : Function<TextViewAfterTextChangeEvent, String> {
        override fun apply(
            textViewAfterTextChangeEvent: TextViewAfterTextChangeEvent,
        ): String {
            return textViewAfterTextChangeEvent.editable().toString()
        }
    }
}
