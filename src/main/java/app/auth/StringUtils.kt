package app.auth

import com.valnonix.mobilebankingkit.BankingApplication
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import java.util.Locale

/**
 * The app's string resources and the text shaping its screens share.
 */
object StringUtils {

    /** The string resource [id]. */
    @JvmStatic
    fun getString(id: Int): String = BankingApplication.getInstance().getString(id)

    /** The string resource [id] with [args] put into its placeholders. */
    @JvmStatic
    fun format(id: Int, vararg args: Any?): String = BankingApplication.getInstance().getString(id, *args)

    /** [text] with the first letter of each word in capitals: "log out" gives "Log Out". */
    @JvmStatic
    fun stringToScreenTitleCase(text: String): String =
        text.split(" ").joinToString(" ") { word ->
            word.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        }

    /** [count] as a badge: the number itself, or "[max]+" above [max]. */
    @JvmStatic
    fun formatBadgeCount(count: Int, max: Int): String = if (count > max) "$max+" else count.toString()

    /**
     * [account] as [format] shows it, with only its last four characters put into the format:
     * "xxxx%s" gives "xxxx1234". [maskId] is the mask's text resource, which the format stands in
     * for here.
     */
    @JvmStatic
    fun maskAccount(@Suppress("UNUSED_PARAMETER") maskId: Int, format: String, account: String): String =
        String.format(format, account.takeLast(4))

    /** Whether [text] holds the search [term]; a null text matches nothing. */
    @JvmStatic
    fun matches(term: String, text: String?): Boolean = text?.contains(term) == true

    /** [text] with its first [linkText] made a link that runs [onClick]. */
    @JvmStatic
    fun withClickableLink(text: CharSequence, linkText: String, onClick: () -> Unit): SpannableString {
        val linked = SpannableString(text)
        val start = text.indexOf(linkText)
        if (start >= 0) {
            linked.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick()
            }, start, start + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return linked
    }
}
