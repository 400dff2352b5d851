/*
 * An on-screen keypad for an EditText: a three-column grid filled by KeyboardPresenter according
 * to the mode read from XML. keySubject is handed to the adapter. Each value it emits is passed to
 * the presenter with the EditText's selection and text. Through KeyboardContract, the view
 * receives key lists via submitKeyboardItems and text via insertText. Until setEditText is called,
 * the presenter receives nulls and insertText does nothing.
 */
package com.valnonix.mobilebankingkit.ui.customview.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.RecyclerBinding
import io.reactivex.subjects.PublishSubject
import app.keyboard.KeyboardAdapter
import keyboard.KeyboardContract
import app.keyboard.KeyboardItem
import app.keyboard.KeyboardPresenter
import app.logging.Logger2
import app.resources.AttrResources
import app.util.setBottomInsetPadding

class KeyboardView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), KeyboardContract {
    private val columnCount = 3
    private val binding = RecyclerBinding.inflate(LayoutInflater.from(context), this, false)
    /**
     * The same subject is given to every adapter, so the single subscription from init survives
     * setKeyDividersEnabled.
     */
    private val keySubject: PublishSubject<String> = PublishSubject.create()
    private val keyboardMode: KeyboardMode
    private lateinit var adapter: KeyboardAdapter
    private var editText: EditText? = null
    private val inputHandler = KeyboardPresenter(this)

    init {
        addView(binding.root)
        binding.recyclerView.setBottomInsetPadding()

        val typedArray = context.theme.obtainStyledAttributes(
                attrs, AttrResources.attrIds15, 0, 0)
        val displayDividers = typedArray.getBoolean(AttrResources.attrId046, false)
        // Falls back to NUMERIC when the attribute is absent.
        val modeCode = typedArray.getInt(AttrResources.attrId048, KeyboardMode.NUMERIC.code)
        typedArray.recycle()
        keyboardMode = KeyboardMode.fromCode(modeCode)

        adapter = KeyboardAdapter(keySubject, displayDividers, columnCount)
        binding.recyclerView.apply{
            layoutManager = GridLayoutManager(context, columnCount)
            adapter = this@KeyboardView.adapter

            // Fixed left-to-right, so key order does not mirror in RTL locales.
            layoutDirection = View.LAYOUT_DIRECTION_LTR
        }

        inputHandler.populateKeys(keyboardMode)

        // Errors are only logged. onDetachedFromWindow ends the stream by completing the subject.
        keySubject.subscribe(
                {
                    inputHandler.onKeyPressed(it, editText?.selectionStart,
                                              editText?.selectionEnd, editText?.text)
                },
                { Logger2.d(it) }
        )
    }

    override fun onDetachedFromWindow() {
        keySubject.onComplete()
        super.onDetachedFromWindow()
    }

    fun setEditText(editText: EditText) {
        this.editText = editText
        // Stops the system soft keyboard from opening when this field takes focus.
        editText.showSoftInputOnFocus = false
    }

    fun setKeyDividersEnabled(enabled: Boolean) {
        // A new adapter starts empty, so the keys are populated again below.
        adapter = KeyboardAdapter(keySubject, enabled, columnCount)
        binding.recyclerView.let {
            it.adapter = adapter
        }

        inputHandler.populateKeys(keyboardMode)
    }

    override fun submitKeyboardItems(keyboardItems: List<KeyboardItem>) {
        adapter.submitList(keyboardItems)
    }

    /**
     * Replaces the whole text and moves the cursor by the change in length plus cursorOffset,
     * clamped to the text bounds. Example: "1234" with the cursor at 2 becomes "12534". The offset
     * is 1, so with cursorOffset 0 the cursor lands at 3, after the 5.
     */
    override fun insertText(text: String, cursorOffset: Int) {
        editText?.let { editText ->
            val currentHomeNumberCursor = editText.selectionStart
            val initialHomeNumberLength = editText.text.length
            editText.setText(text)

            val finalHomeNumberLength = text.length

            var homeNumberSyncOffset = finalHomeNumberLength - initialHomeNumberLength

            editText.setSelection(minOf(editText.text.length,
                                        maxOf(0, currentHomeNumberCursor +
                                              homeNumberSyncOffset + cursorOffset)))
        }
    }
}
