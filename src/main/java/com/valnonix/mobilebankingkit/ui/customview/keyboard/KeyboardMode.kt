/*
 * Keypad layout modes, each keyed by an integer code.
 */
package com.valnonix.mobilebankingkit.ui.customview.keyboard

enum class KeyboardMode(val code: Int) {
    DECIMAL(0),
    NUMERIC(1);

    companion object KeyboardModeLookup {
        /**
         * Throws if no constant has the given code.
         */
        fun fromCode(code: Int): KeyboardMode {
            return values().first { it.code == code }
        }
    }
}
