/*
 * Wraps a Material3 AlertDialog in the app's alert style: an optional title, an optional HTML body
 * and a single OK text button, with every colour taken from resources. Tapping OK and dismissing
 * the dialog both call onDismissRequest, so callers get one callback for either action.
 */
package ui.compose.alert

import androidx.annotation.ColorRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.R
import app.theme.typography.TextStyles
import ui.text.HtmlTextView

/**
 * A title or text that is null or empty drops its slot, so the dialog shows no empty row for it.
 * okBtnColor must be a colour resource id, because it is resolved with colorResource.
 */
@Composable
fun Alert(
    modifier: Modifier = Modifier,
    title: String? = null,
    titleTextAlign: TextAlign = TextAlign.Start,
    text: String? = null,
    // Gravity.START
    textGravity: Int = 8388611,
    okBtnText: String,
    @ColorRes okBtnColor: Int = R.color.alert_button,
    shape: Shape = RoundedCornerShape(8.dp),
    onDismissRequest: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = {
            onDismissRequest()
        },
        modifier = modifier,
        confirmButton = {
            Text(
                text = okBtnText,
                // Clickable without a ripple indication
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) {
                    // This is the same callback the dialog uses for dismissal, so pressing OK
                    // closes the dialog only through the caller's handling.
                    onDismissRequest()
                },
                fontFamily = TextStyles.mediumFont,
                fontSize = 17.sp,
                color = colorResource(okBtnColor),
            )
        },
        title = if (title.isNullOrEmpty()) {
            // A null slot tells AlertDialog to leave the title out.
            null
        } else {
            {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.alert_text),
                    fontSize = 17.sp,
                    fontFamily = TextStyles.mediumFont,
                    textAlign = titleTextAlign,
                )
            }
        },
        text = if (text.isNullOrEmpty()) {
            null
        } else {
            {
                // The body is rendered as HTML with links not clickable. textGravity is passed to
                // HtmlTextView as its gravity, together with the colour and text size resources.
                HtmlTextView(
                    modifier = Modifier.fillMaxWidth(),
                    text = text,
                    gravity = textGravity,
                    textColorRes = R.color.alert_text,
                    textSizeRes = R.dimen.alert_text_size,
                    linksClickable = false,
                )
            }
        },
        shape = shape,
        containerColor = colorResource(R.color.alert_background),
    )
}
