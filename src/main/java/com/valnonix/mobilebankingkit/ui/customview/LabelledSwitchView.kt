package com.valnonix.mobilebankingkit.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.resources.AttrResources
import app.resources.StringIds
import app.ui.binding.SwitchRowBinding

/**
 * Row with a label and a toggle. Toggle changes are passed on to a single listener set through
 * setOnCheckChangedListener.
 */
class LabelledSwitchView : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflated detached. setupView attaches the root with addView, so it has to run after this
        // assignment.
        binding = SwitchRowBinding.inflate(LayoutInflater.from(context), this, false)

        setupView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = SwitchRowBinding.inflate(LayoutInflater.from(context), this, false)
        setupView(context, attrs)
    }

    private val binding: SwitchRowBinding

    private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    private fun setupView(context: Context, attrs: AttributeSet?) {
        addView(binding.root)

        // No default style attribute or style resource is passed, so only the attrs and the theme
        // supply these values.
        val typedArray = context.theme.obtainStyledAttributes(attrs, AttrResources.labelledSwitchView, 0, 0)
        val label = typedArray.getString(AttrResources.labelledSwitchViewLabel)
        // Falls back to textPrimary when the label colour attribute is absent.
        val textColor =
            typedArray.getColor(
                AttrResources.labelledSwitchViewLabelColor,
                ContextCompat.getColor(context, StringIds.textPrimary)
            )
        typedArray.recycle()

        binding.label.text = label
        binding.label.setTextColor(textColor)

        // Every toggle change is forwarded, including those made through setChecked. Nothing is
        // sent while no listener is registered.
        binding.toggle.setOnCheckedChangeListener { button, checked ->
            dispatchCheckedChanged(this, button, checked)
        }
    }

    /**
     * Dispatch onCheckedChanged to the listener attached to this container.
     */
    private fun dispatchCheckedChanged(view: LabelledSwitchView, button: CompoundButton, check: Boolean) {
        // The listener is read when each change arrives, so one registered later still receives
        // every change after that.
        val listener: CompoundButton.OnCheckedChangeListener? = view.checkedChangeListener
        listener?.onCheckedChanged(button, check)
    }

    val isChecked: Boolean
        /**
         * The current state of this container, i.e. true if its toggle is checked.
         */
        get() = binding.toggle.isChecked

    /**
     * Set the associated button state to checked or not
     *
     * @param checked The new state for the button
     */
    fun setChecked(checked: Boolean) {
        binding.toggle.isChecked = checked
    }

    /**
     * Set the text to be displayed next to the toggle.
     * @param labelText
     */
    fun setLabelText(labelText: String) {
        binding.label.text = labelText
    }

    /**
     *
     * Set the text colour to be displayed next to the toggle.
     * @param color
     */
    fun setLabelTextColor(@ColorInt color: Int) {
        binding.label.setTextColor(color)
    }

    /**
     * Register an OnCheckedChangeListener for the associated toggle for the purpose
     * of observing state changes.
     *
     * @param checkedChangeListener The listener to register.
     */
    fun setOnCheckChangedListener(checkedChangeListener: CompoundButton.OnCheckedChangeListener) {
        // Replaces any earlier listener. Only one is kept.
        this.checkedChangeListener = checkedChangeListener
    }
}
