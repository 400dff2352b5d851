package app.util

import android.text.TextUtils

/**
 * Concatenate two or more CharSequence objects into a single CharSequence.
 */
fun concatText(text1: CharSequence?, vararg text: CharSequence): CharSequence
    = TextUtils.concat(text1, *text)

/** The text helper above, for callers that name it through the file. */
object TextConcat {
    @JvmStatic
    fun concatText(text1: CharSequence?, vararg text: CharSequence): CharSequence = app.util.concatText(text1, *text)
}
