/*
 * Fills TextViews from HTML or header text and exposes text changes as an Rx stream. setHtmlText
 * parses HTML into spans and swaps each URL span that DeepLinkParser resolves for a clickable span
 * that starts an activity. Other links remain plain URL spans.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import app.deeplink.DeepLinkParser
import com.jakewharton.rxbinding2.InitialValueObservable
import com.jakewharton.rxbinding2.widget.RxTextView

private fun replaceLinkSpan(
    context: Context,
    builder: SpannableStringBuilder,
    span: URLSpan
) {
    // The link is resolved here to decide on the swap and again at tap time. A link that stops
    // resolving in between does nothing when tapped.
    if (DeepLinkParser.resolve(span.url) != null) {
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                val deepLink = DeepLinkParser.resolve(span.url)
                if (deepLink != null) {
                    // With both an action and a uri, an implicit intent is started. Otherwise an
                    // explicit intent goes to targetClass, carrying the bundle as extras when
                    // present.
                    if (deepLink.action != null && deepLink.uri != null) {
                        context.startActivity(
                            Intent(
                                deepLink.action,
                                deepLink.uri
                            )
                        )
                    } else {
                        val intent = Intent(context, deepLink.targetClass)
                        val bundle = deepLink.bundle
                        if (bundle != null) {
                            intent.putExtras(bundle)
                        }
                        context.startActivity(intent)
                    }
                }
            }
        }, builder.getSpanStart(span), builder.getSpanEnd(span), builder.getSpanFlags(span))
        // The clickable span copies the old span's start, end and flags before the URL span is
        // removed, so the range is unchanged and only one span handles the tap.
        builder.removeSpan(span)
    }
}

fun TextView.setHtmlText(context: Context, htmlString: String) {
    val sp = htmlString.htmlToSpannable()
    val builder = SpannableStringBuilder(sp)
    // The spans are taken into a fixed array first, because replaceLinkSpan adds and removes spans
    // on the builder during the loop.
    val urlSpans = builder.getSpans(0, sp.length, URLSpan::class.java)
    urlSpans.forEach { span -> replaceLinkSpan(context, builder, span) }
    text = builder
    // LinkMovementMethod delivers taps to the spans; without it the links do not react.
    movementMethod = LinkMovementMethod.getInstance()
}

fun TextView.bindHeaderAndSubHeader(
    subHeaderTextView: TextView,
    header: String?,
    subHeaderText: String?,
) {
    // When only one value is present, this view shows it and the sub-header view is hidden, so a
    // lone sub-header moves into the header slot. Empty strings count as present.
    if (header != null && subHeaderText != null) {
        text = header
        visibility = View.VISIBLE
        subHeaderTextView.text = subHeaderText
        subHeaderTextView.visibility = View.VISIBLE
    } else if (header != null) {
        text = header
        visibility = View.VISIBLE
        subHeaderTextView.visibility = View.GONE
    } else if (subHeaderText != null) {
        text = subHeaderText
        visibility = View.VISIBLE
        subHeaderTextView.visibility = View.GONE
    } else {
        visibility = View.GONE
        subHeaderTextView.visibility = View.GONE
    }
}

/**
 * The stream emits the current text on subscribe, then each change.
 */
fun TextView.wrapTextView(): InitialValueObservable<CharSequence> = RxTextView.textChanges(this)
