/*
 * Shows a thread's header as two start-aligned HTML text views stacked in a full-width column: the
 * category description above the subject. Both are read from the given MessageSummary, and a null
 * field is shown as an empty string.
 */
package app.renlefen.component

import android.view.Gravity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.text.HtmlTextView
import app.resources.R
import com.valnonix.mobilebankingkit.model.inbox.MessageSummary

@Composable
fun ThreadHeaderView(
    modifier: Modifier = Modifier,
    lastSummary: MessageSummary,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
    ) {
        // The 5dp bottom padding separates the category line from the subject. Only this line sets
        // a colour resource.
        HtmlTextView(
            modifier = Modifier.fillMaxWidth().padding(bottom = 5.dp),
            text = lastSummary.categoryDescription ?: "",
            gravity = Gravity.START,
            textColorRes = R.color.thread_header_category,
            textSizeRes = R.dimen.thread_header_category_text_size,
        )

        // The subject gets no modifier and sets a font resource instead of a colour.
        HtmlTextView(
            text = lastSummary.subject ?: "",
            gravity = Gravity.START,
            fontRes = R.font.thread_header_subject,
            textSizeRes = R.dimen.thread_header_subject_text_size,
        )
    }
}
