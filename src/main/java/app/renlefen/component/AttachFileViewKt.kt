/*
 * Two composables build the rows of an attachment list: a button row that reports a tap through a
 * callback, and an item row that shows one upload's state and name and reports taps with that
 * upload. Both share one layout: a full-width clickable Row with no press effect, followed by a
 * one-dp divider, so the button looks like another item. The item row turns the file extension
 * into a kind once, shows a progress bar in place of the icon until the upload finishes, and then
 * shows the kind's icon.
 */
package app.renlefen.component

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.messages.model.UploadAttachment
import app.renlefen.RenleFenAttachmentKind
import app.theme.typography.TextStyles
import app.resources.R

/**
 * This is the view for the button that allows adding an attachment.  It looks like just another
 * item in the list but is a button that calls [onClick] when clicked.
 */
@Composable
fun AttachFileBtn(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Column (
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        // The row is at least 49 dp tall. The text's 12 dp top and bottom padding also sets the
        // height, and indication = null means a press shows no ripple.
        Row(
            modifier = Modifier
                .defaultMinSize(minHeight = 49.dp)
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) {
                    onClick()
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(R.drawable.ic_attach_file),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                contentScale = ContentScale.Fit
            )
            // weight(1f) gives the text all the width left after the 24 dp icon.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(start = 10.dp, end = 0.dp, top = 12.dp, bottom = 12.dp),
                text = stringResource(R.string.attach_file),
                color = colorResource(R.color.attach_file_text),
                style = TextStyles.headline4Style,
            )
        }
        HorizontalDivider(
            thickness = 1.dp,
            color = colorResource(R.color.divider)
        )
    }
}

/**
 * This is the view for an item in the attachments list.  It looks like a list item but, when
 * clicked, it calls [onClick].  The leading icon shows the attachment type once the upload has
 * finished and a progress bar before that.
 */
@Composable
fun AttachFileItemView(modifier: Modifier = Modifier, item: UploadAttachment, onClick: (UploadAttachment) -> Unit) {
    // remember has no key, so the kind is looked up on the first composition and kept across
    // recompositions. If extension is null, the kind is null.
    val attachType = remember {
        item.extension?.let {
            RenleFenAttachmentKind.lookup(extension = it)
        }
    }
    Column (
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        Row(
            modifier = Modifier
                .defaultMinSize(minHeight = 47.dp)
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) {
                    // The tapped item itself is passed back, so one callback can serve every row
                    // in the list.
                    onClick(item)
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The progress bar and the icon take the same 24 dp slot, so the name does not shift
            // when the upload finishes.
            if (item.isUploaded) {
                // A null kind, from a missing extension or a failed lookup, falls back to the
                // generic attachment icon.
                Image(
                    painter = painterResource(attachType?.icon ?: R.drawable.ic_attachment_generic),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    contentScale = ContentScale.Fit
                )
            } else {
                AttachmentProgressBar(
                    modifier = Modifier
                        .size(24.dp)
                )
            }
            // factory creates and styles the TextView only once. update runs on recomposition and
            // sets the text again, so a changed name is shown without rebuilding the view.
            AndroidView(
                factory = { context: Context ->
                    TextView(context).apply {
                        setTextColor(ContextCompat.getColor(context, R.color.attachment_name_text))
                        // COMPLEX_UNIT_PX takes the value as raw pixels, since
                        // getDimensionPixelSize has already converted the dimension for the screen
                        // density.
                        setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            context.resources.getDimensionPixelSize(R.dimen.attachment_name_text_size).toFloat()
                        )
                        typeface = ResourcesCompat.getFont(context, R.font.attachment_name)
                        maxLines = 1
                        // With a single line, a long name keeps its start and end and loses the
                        // middle. For example, the extension stays visible.
                        ellipsize = TextUtils.TruncateAt.MIDDLE
                    }
                },
                update = {
                    it.text = item.name
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(start = 10.dp, end = 0.dp, top = 11.dp, bottom = 11.dp)
            )
            // The 40 dp action icon has no click handler of its own, so a tap on it is handled by
            // the row's click and reports the item.
            Image(
                painter = painterResource(R.drawable.ic_attachment_action),
                contentDescription = null,
                modifier = Modifier.size(40.dp),
                contentScale = ContentScale.Fit
            )
        }
        // This divider matches the one under the add button, so the rows read as one list.
        HorizontalDivider(
            thickness = 1.dp,
            color = colorResource(R.color.divider)
        )
    }
}
