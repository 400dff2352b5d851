/*
 * Shows a Material 3 confirmation dialog with two plain clickable text buttons, a title and an
 * HTML-rendered message. Tapping outside or pressing back runs the same callback as the negative
 * button, so cancel logic lives in one place. Colours are read from resource ids with
 * colorResource.
 */
package ui.compose.alert

import android.view.Gravity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import ui.text.HtmlTextView
import app.resources.DimenIds
import app.resources.StringIds
import app.theme.typography.TextStyles.mediumFont

/**
 * Callers control whether the dialog shows: it is drawn while this composable is in composition,
 * and neither callback hides it, so the callbacks must drop it from composition. positiveBtnColor
 * and negativeBtnColor go to colorResource, so they must be colour resource ids. titleColor is
 * used as the title's textAlign.
 */
@Composable
fun ConfirmAlert(
    modifier: Modifier = Modifier,
    title: String? = null,
    titleColor: TextAlign = TextAlign.Center,
    message: String? = null,
    messageColor: Int = Gravity.START,
    positiveBtnText: String,
    positiveBtnColor: Int = StringIds.positiveButtonText,
    positiveButtonClick: () -> Unit,
    negativeBtnText: String,
    negativeBtnColor: Int = StringIds.negativeButtonText,
    shape: Shape = RoundedCornerShape(8.dp),
    negativeButtonClick: () -> Unit,
) {
    // Each button text remembers its own MutableInteractionSource and passes indication = null, so
    // taps show no ripple. Only the confirm text has 10 dp start padding, which spaces it from the
    // dismiss text.
    AlertDialog(
        modifier = modifier,
        shape = shape,
        containerColor = colorResource(StringIds.dialogBackground),
        confirmButton = {
            val interactionSource = remember { MutableInteractionSource() }
            Text(
                text = positiveBtnText,
                modifier = Modifier.padding(start = 10.dp)
                    .clickable(interactionSource = interactionSource, indication = null, onClick = { positiveButtonClick() }),
                color = colorResource(positiveBtnColor),
                fontSize = 17.sp,
                fontFamily = mediumFont
            )
        },
        dismissButton = {
            val interactionSource = remember { MutableInteractionSource() }
            Text(
                text = negativeBtnText,
                modifier = Modifier.clickable(interactionSource = interactionSource, indication = null, onClick = { negativeButtonClick() }),
                color = colorResource(negativeBtnColor),
                fontSize = 17.sp,
                fontFamily = mediumFont
            )
        },
        onDismissRequest = { negativeButtonClick() },
        title = title.takeIf { !it.isNullOrEmpty() }?.let { text ->
            @Composable { Text(
                text = text,
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(StringIds.textPrimary),
                fontSize = 17.sp,
                fontFamily = mediumFont,
                textAlign = titleColor
            ) }
        },
        text = message.takeIf { !it.isNullOrEmpty() }?.let { text ->
            @Composable {
                // A null or empty title or message gives a null slot, so AlertDialog leaves that
                // area out instead of showing a blank line. HtmlTextView takes resource ids for
                // colour and size, not resolved values.
                HtmlTextView(
                    modifier = Modifier.fillMaxWidth(),
                    text = text,
                    textColorRes = StringIds.textPrimary,
                    textSizeRes = DimenIds.bodyTextSize
                )
            }
        }
    )
}
