package app.dialog

import android.view.Gravity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

/**
 * Two-button dialog: the confirm button calls onConfirm, the dismiss button and a tap outside call
 * onDismiss. messageGravity takes android.view.Gravity values.
 */
@Composable
fun ConfirmationDialog(
    title: String? = null,
    titleAlign: TextAlign = TextAlign.Start,
    message: String,
    messageGravity: Int = Gravity.START,
    confirmText: String,
    onConfirm: () -> Unit,
    dismissText: String,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = title?.let { { Text(text = it, textAlign = titleAlign, modifier = Modifier.fillMaxWidth()) } },
        text = { Text(text = message, textAlign = gravityToTextAlign(messageGravity), modifier = Modifier.fillMaxWidth()) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(confirmText) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(dismissText) } },
    )
}
