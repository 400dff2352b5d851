/*
 * Bundles a TextView with its text and start, before, count integers.
 */
package app.banking

import android.widget.TextView

data class TextViewTextChangeEvent(
    val view: TextView,
    val text: CharSequence,
    val start: Int,
    val before: Int,
    val count: Int) {


}
