/*
 * Forwards key events to a listener chosen per event from the device's keyboard type, while
 * reporting its own input type. Each key call picks again, so one field can switch behaviour as
 * keyboards change.
 */
package input

import android.text.Editable
import android.text.method.BaseKeyListener
import android.text.method.KeyListener
import android.text.method.MultiTapKeyListener
import android.text.method.QwertyKeyListener
import android.text.method.TextKeyListener
import android.view.KeyEvent
import android.view.View

open class KeyboardAwareKeyListener(
    private val autoCapitalize: TextKeyListener.Capitalize = TextKeyListener.Capitalize.NONE,
    private val autoText: Boolean = false,
    private val inputType: Int = 1
) : BaseKeyListener() {

    /**
     * A null event or character map gives a null type, which falls to the shared listener.
     */
    private fun pickListener(event: KeyEvent?): KeyListener {
        // Grab the type once
        val keyboardType = event?.keyCharacterMap?.keyboardType

        return when (keyboardType) {
            1 -> MultiTapKeyListener.getInstance(autoText, autoCapitalize)
            // Type 1 gets multi-tap handling and types 3, 4 and 5 get QWERTY handling, both with
            // this listener's autoText and capitalize settings.
            3, 4, 5 -> QwertyKeyListener.getInstance(autoText, autoCapitalize)
            else -> SharedKeyListener.getInstance()
        }
    }

    /**
     * Reports the constructor value, not the chosen delegate's input type.
     */
    override fun getInputType(): Int = inputType

    override fun onKeyDown(view: View?, content: Editable?, keyCode: Int, event: KeyEvent?): Boolean {
        return pickListener(event).onKeyDown(view, content, keyCode, event)
    }

    override fun onKeyUp(view: View?, content: Editable?, keyCode: Int, event: KeyEvent?): Boolean {
        return pickListener(event).onKeyUp(view, content, keyCode, event)
    }

    override fun onKeyOther(view: View?, content: Editable?, event: KeyEvent?): Boolean {
        return pickListener(event).onKeyOther(view, content, event)
    }

    /**
     * Meta state stored in the text is cleared here; delegates never see this call.
     */
    override fun clearMetaKeyState(view: View?, content: Editable?, states: Int) {
        // With null content nothing is cleared.
        if (content != null) super.clearMetaKeyState(view, content, states)
    }

    /**
     * Handles no keys: every method returns false or does nothing, so keyboards that match no
     * other case leave the text untouched by this listener.
     */
    private class SharedKeyListener : KeyListener {
        override fun getInputType(): Int = 0
        override fun onKeyDown(view: View, content: Editable, keyCode: Int, event: KeyEvent): Boolean = false
        override fun onKeyUp(view: View, content: Editable, keyCode: Int, event: KeyEvent): Boolean = false
        override fun onKeyOther(view: View, content: Editable, event: KeyEvent): Boolean = false
        override fun clearMetaKeyState(view: View, content: Editable, states: Int) {}

        companion object {
            private var instance: SharedKeyListener? = null
            /**
             * Created lazily on first use and then shared by every instance of the outer listener.
             */
            fun getInstance(): SharedKeyListener = instance ?: SharedKeyListener().also { instance = it }
        }
    }
}
