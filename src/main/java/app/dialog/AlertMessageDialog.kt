package app.dialog

import android.view.Gravity
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.text.style.TextAlign

/**
 * Message dialog with a single button; the button and a tap outside both call onDismiss.
 * messageGravity takes android.view.Gravity values (CENTER centres the message).
 */
@Composable
fun AlertMessageDialog(
    title: String? = null,
    titleAlign: TextAlign = TextAlign.Start,
    message: String,
    messageGravity: Int = Gravity.START,
    buttonText: String,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = title?.let { { Text(text = it, textAlign = titleAlign, modifier = Modifier.fillMaxWidth()) } },
        text = { Text(text = message, textAlign = gravityToTextAlign(messageGravity), modifier = Modifier.fillMaxWidth()) },
        confirmButton = { TextButton(onClick = onDismiss) { Text(buttonText) } },
    )
}

internal fun gravityToTextAlign(gravity: Int): TextAlign =
    when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
        Gravity.CENTER_HORIZONTAL -> TextAlign.Center
        Gravity.END, Gravity.RIGHT -> TextAlign.End
        else -> TextAlign.Start
    }
