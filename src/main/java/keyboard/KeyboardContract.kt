package keyboard

import app.keyboard.KeyboardItem

/**
 * The in-app keyboard as its presenter (app.keyboard.KeyboardPresenter) drives it; KeyboardView
 * implements it.
 */
interface KeyboardContract {
    /** Shows these keys in the grid. */
    fun submitKeyboardItems(keyboardItems: List<KeyboardItem>)

    /** Puts [text] into the bound field and moves its cursor by [cursorOffset]. */
    fun insertText(text: String, cursorOffset: Int)
}
