/*
 * Shows the disclaimer string below the account rows through HtmlTextView, full width with 20dp
 * side, 30dp top and 10dp bottom padding. The text size and colour come from the DimenIds and
 * StringIds resource ids rather than from a Compose text style.
 */
package app.ui.cardlinkage

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resources.DimenIds
import app.resources.StringIds
import ui.text.HtmlTextView

internal class DisclaimerTextItem(private val disclaimer: String) {
    @Composable
    fun RenderDisclaimer(scope: LazyItemScope) {
        with(scope) {
            HtmlTextView(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 30.dp, end = 20.dp, bottom = 10.dp),
                textSizeRes = DimenIds.disclaimerTextSize,
                text = disclaimer,
                textColorRes = StringIds.secondaryTextColor
            )
        }
    }
}
