/*
 * Hosts a classic Android ProgressBar inside Compose, styled by an app style resource.
 */
package app.renlefen.component

import android.widget.ProgressBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.resources.R

@Composable
fun AttachmentProgressBar(
    modifier: Modifier = Modifier
) {
    // The factory runs only when the view is first created; with a zero style attribute, the style
    // resource alone sets the bar's look.
    AndroidView(
        factory = { context -> ProgressBar(context, null, 0, R.style.secure_mail_attachment_progress) },
        modifier = modifier,
    )
}
