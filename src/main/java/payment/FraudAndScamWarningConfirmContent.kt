/*
 * Composable that lays out a fraud and scam warning, placing an icon first and then an optional
 * title and message in a column. The column is centered horizontally, with 40dp of padding on each
 * side.
 */
package payment

import android.view.Gravity
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources.DimenIds
import app.resources.DrawableIds
import app.resources.StringIds
import ui.text.HtmlTextView

@Composable
public fun FraudAndScamWarningConfirmContent(
    modifier: Modifier = Modifier.fillMaxWidth(),
    @DrawableRes icon: Int = DrawableIds.fraudWarning,
    title: String? = null,
    message: String? = null
) {
    Column(modifier.padding(horizontal = 40.dp), Arrangement.Top, Alignment.CenterHorizontally) {
        // The image has no content description and fills the width, with 40dp of space above and
        // 20dp below.
        Image(painterResource(icon), null, Modifier.fillMaxWidth().padding(top = 40.dp, bottom = 20.dp), Alignment.Center)
        // A null title or message is left out entirely. Each one that is given gets 20dp of top
        // padding and is passed to HtmlTextView with start gravity and StringIds.warningText, and
        // the two differ only in their text size dimension.
        if (title != null) {
            HtmlTextView(Modifier.padding(top = 20.dp), title, Gravity.START, StringIds.warningText, textSizeRes = DimenIds.warningTitle)
        }
        if (message != null) {
            HtmlTextView(Modifier.padding(top = 20.dp), message, Gravity.START, StringIds.warningText, textSizeRes = DimenIds.warningMessage)
        }
    }
}
