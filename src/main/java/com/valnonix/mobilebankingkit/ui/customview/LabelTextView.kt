/*
 * A label-and-value row built from GuidelineCardBinding, showing a title, a caption value, an
 * optional sub-value, a divider and an optional edit icon. The XML attributes iValue, valueText,
 * showDivider (default true) and showIcon (default false) set the initial state, and the setters
 * update the same views afterwards. getLabel and getValue read the text back from those views.
 */
package com.valnonix.mobilebankingkit.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.GuidelineCardBinding
import resources.R
import app.util.setVisible

class LabelTextView : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        applyAttributes(context, attrs, defStyleAttr)
    }

    /**
     * Although it is declared below the constructors, Kotlin runs this initialiser right after the
     * super constructor and before either constructor body, so applyAttributes can use binding.
     */
    private val binding: GuidelineCardBinding =
        GuidelineCardBinding.inflate(LayoutInflater.from(context), this, false)

    private fun applyAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {

        // The binding was inflated unattached, so its root is added here once per constructor.
        addView(binding.root)

        // Load attributes
        val typedArray =
            context.theme
                .obtainStyledAttributes(attrs, R.styleable.LabelTextView, defStyleAttr, 0)

        // Apply data
        try {
            val inputLabel = typedArray.getString(R.styleable.LabelTextView_iValue)
            val valueText = typedArray.getString(R.styleable.LabelTextView_valueText)
            val showDivider = typedArray.getBoolean(R.styleable.LabelTextView_showDivider, true)
            val showEdit = typedArray.getBoolean(R.styleable.LabelTextView_showIcon, false)

            binding.titleView.text = inputLabel
            binding.captionView.text = valueText
            binding.dividerView.visibility = if (showDivider) VISIBLE else GONE
            binding.iconView.visibility = if (showEdit) VISIBLE else GONE
        } finally {
            typedArray.recycle()
        }
    }

    fun getLabel(): String {
        return binding.titleView.text.toString()
    }

    fun getValue(): String {
        return binding.captionView.text.toString()
    }

    // Make edit icon visible
    fun showEditButton() {
        binding.iconView.visibility = VISIBLE
    }

    fun hideEditIcon() {
        binding.iconView.visibility = GONE
    }

    fun setLabel(label: String?) {
        binding.titleView.text = label
    }

    // set listener for the edit click
    fun setOnEditClickListener(listener: OnClickListener?) {
        binding.iconView.setOnClickListener(listener)
    }

    /**
     * The sub-value view is hidden when the value is null or empty, so clearing it also collapses
     * it.
     */
    fun setSubValue(value: String?) {
        binding.valueView.text = value
        binding.valueView.setVisible(!value.isNullOrEmpty())
    }

    fun setValue(value: String?) {
        binding.captionView.text = value
    }
}
