/*
 * Renders an HTML string in a classic TextView hosted inside Compose. The factory builds and
 * styles the view once from resource ids for text size, line spacing, color, font, gravity, link
 * color and optional line limit. The update block parses the HTML and replaces plain bold spans
 * with a bold text appearance before setting the text.
 */
package ui.text

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import app.resources.DimenIds
import app.resources.MiscResourceIds
import app.resources.StringIds
import app.resources.StyleIds

@Composable
fun HtmlTextView(
    modifier: Modifier = Modifier,
    text: String,
    gravity: Int = Gravity.CENTER,
    textColorRes: Int = StringIds.defaultTextColor,
    fontRes: Int = MiscResourceIds.defaultFont,
    textSizeRes: Int = DimenIds.defaultTextSize,
    linkColorRes: Int = StringIds.defaultLinkColor,
    linksClickable: Boolean = true,
    maxLines: Int? = null,
    ellipsize: TextUtils.TruncateAt = TextUtils.TruncateAt.END
) {
    // The factory runs when the view is first created, and update runs after it and again on
    // recomposition, so only the text is reapplied each time.
    AndroidView(
        factory = { context ->
            createTextView(
                maxLines,
                textSizeRes,
                textColorRes,
                fontRes,
                gravity,
                linkColorRes,
                linksClickable,
                ellipsize,
                context
            )
        },
        modifier = modifier,
        update = {
            applyHtmlSpans(
                text,
                it
            )
        }
    )
}

private fun createTextView(
    maxLines: Int?,
    textSizeRes: Int,
    textColorRes: Int,
    fontRes: Int,
    gravity: Int,
    linkColorRes: Int,
    linksClickable: Boolean,
    ellipsize: TextUtils.TruncateAt,
    context: Context
) = TextView(context).apply {
    // Ellipsize is set only when a line limit is given, so without maxLines the ellipsize argument
    // has no effect.
    maxLines?.let {
        setMaxLines(it)
        setEllipsize(ellipsize)
    }
    // The dimension is already converted to whole pixels, so the unit must be PX or it would be
    // scaled a second time.
    setTextSize(
        TypedValue.COMPLEX_UNIT_PX,
        resources.getDimensionPixelSize(textSizeRes).toFloat()
    )
    // Adds a fixed pixel amount to each line's height, with a multiplier of 1 leaving the base
    // height unchanged.
    setLineSpacing(context.getResources().getDimensionPixelSize(DimenIds.lineSpacing).toFloat(), 1f)
    setTextColor(ContextCompat.getColor(context, textColorRes))
    setTypeface(ResourcesCompat.getFont(context, fontRes))
    setGravity(gravity)
    setLinkTextColor(ContextCompat.getColor(context, linkColorRes))
    // Without this movement method, links from the HTML are drawn in the link color but ignore
    // taps.
    if (linksClickable) {
        movementMethod = LinkMovementMethod.getInstance()
    }
}

private fun applyHtmlSpans(
    text: String,
    textView: TextView
) {
    // Legacy mode separates block elements such as paragraphs with two newlines.
    val spannedText = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
    val ssb = SpannableString(spannedText)

    // Replace bold style spans with the bold text appearance style.
    ssb.getSpans(0, ssb.length, StyleSpan::class.java).forEach { span ->
        if (span.style == Typeface.BOLD) {
            // Start and end are read before removal because a removed span no longer reports a
            // position. Spans with style BOLD_ITALIC are not equal to BOLD and keep their original
            // style.
            val start = ssb.getSpanStart(span)
            val end = ssb.getSpanEnd(span)
            ssb.removeSpan(span)
            ssb.setSpan(
                TextAppearanceSpan(
                    textView.context,
                    StyleIds.boldTextAppearance
                ),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
    // Assigned only after every replacement so the view receives the final spans.
    textView.text = ssb
}
