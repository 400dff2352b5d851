package app.keyboard

import android.text.Editable
import app.resources.DrawableIds
import app.resources.ResourceIds
import com.valnonix.mobilebankingkit.ui.customview.keyboard.KeyboardMode
import keyboard.KeyboardContract
import java.text.DecimalFormatSymbols
import kotlin.math.max

class KeyboardPresenter(private val view: KeyboardContract) {

    // <editor-fold desc="Private Fields">
    private val backspaceValue = "/b"
    // </editor-fold>

    // <editor-fold desc="Public Methods">
    fun populateKeys(inputType: KeyboardMode) {
        // Grid order is 1–9, then the decimal or blank key, then 0, then backspace, giving 12
        // keys.
        val keys = mutableListOf<KeyboardItem>().apply {
            (1..9).forEach { n ->
                add(KeyboardItem(keyValue = "$n"))
            }
            if (inputType == KeyboardMode.DECIMAL) {
                // The separator follows the default locale, so it is "." or "," depending on the
                // device.
                add(KeyboardItem(keyValue = DecimalFormatSymbols.getInstance().decimalSeparator.toString()))
            } else {
                add(KeyboardItem())
            }
            add(KeyboardItem(keyValue = "0"))
            add(
                KeyboardItem(
                    keyValue = backspaceValue,
                    iconRes = DrawableIds.backspaceIcon,
                    accessibilityDescRes = ResourceIds.backspaceDescription
                )
            )
        }

        view.submitKeyboardItems(keys)
    }

    fun onKeyPressed(
        key: String,
        selectionStart: Int?,
        selectionEnd: Int?,
        removeAtFromText: Editable?
    ) {
        var selectionIndex = 0

        if (key == backspaceValue) {
            // A collapsed caret deletes the one character before it. At index 0, max keeps the
            // range empty.
            if (selectionStart != null && selectionStart == selectionEnd) {
                removeAtFromText?.delete(
                    max(0, selectionStart - 1),
                    selectionStart
                )
                // The edit already moved the field's caret to the start of the removed range, so
                // insertText adds no offset. With the caret at 3, [2,3) is removed and it lands at 2.
                selectionIndex = 0
            } else if (selectionStart != null && selectionEnd != null) {
                // A non-empty selection is removed as a whole.
                removeAtFromText?.delete(selectionStart, selectionEnd)
                selectionIndex = 0
            }
        } else if (selectionStart != null && selectionEnd != null && selectionStart != selectionEnd) {
            removeAtFromText?.replace(
                selectionStart,
                selectionEnd,
                key
            )
            // A replacement leaves the caret at the start of the range, so it moves past the key.
            selectionIndex = key.length
        } else if (selectionStart != null) {
            removeAtFromText?.insert(
                selectionStart,
                key
            )
            // The insert already moved the caret past the key.
            selectionIndex = 0
        }

        view.insertText(removeAtFromText.toString(), selectionIndex)
    }
    // </editor-fold>
}
