package strings

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.StringRes

/**
 * The string resource [id] with [args] put into its placeholders.
 */
fun Context.format(@StringRes id: Int, vararg args: Any?): String = getString(id, *args)

/**
 * [text] with its first [link] made a tappable link that calls [onClick]. The text view showing it
 * needs LinkMovementMethod for the tap to arrive.
 */
fun linkify(text: CharSequence, link: String, onClick: () -> Unit): SpannableString {
    val spannable = SpannableString(text)
    val start = text.indexOf(link)
    if (start >= 0) {
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()
        }, start, start + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannable
}
