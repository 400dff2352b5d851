package util

import android.view.View
import android.widget.TextView

/**
 * Fills a row's header and subheader; a subheader with no text is hidden.
 */
fun bindHeaderAndSubHeader(header: TextView, subHeader: TextView, headerText: String?, subHeaderText: String?) {
    header.text = headerText
    subHeader.text = subHeaderText
    subHeader.visibility = if (subHeaderText.isNullOrBlank()) View.GONE else View.VISIBLE
}
