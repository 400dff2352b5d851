package app.util

import android.text.TextUtils

/**
 * Concatenate two or more CharSequence objects into a single CharSequence.
 */
fun concatText(text1: CharSequence?, vararg text: CharSequence): CharSequence
    = TextUtils.concat(text1, *text)
