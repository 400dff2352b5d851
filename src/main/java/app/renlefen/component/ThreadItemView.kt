/*
 * Draws one message of a thread as a card with rounded corners and a shadow. An icon on the left
 * is picked from the message's status and flags. Beside it, a column shows the category, an
 * attachment marker, the sent date, a draft badge when needed, the HTML body and the attachment
 * rows. Only drafts react to taps on that column, which call navEditDraftScreen. Each attachment
 * row passes its own attachment to onAttachmentClick.
 */
package app.renlefen.component

import android.view.Gravity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.valnonix.mobilebankingkit.model.inbox.MessageAttachment
import com.valnonix.mobilebankingkit.model.inbox.MessageDetails
import app.resources.StringIds
import app.resources.DimenIds
import app.resources.DrawableIds
import app.resources.MiscResourceIds
import app.theme.typography.TextStyles
import app.messages.model.MessageStatus
import ui.text.HtmlTextView

@Composable
fun ThreadItemView(
    modifier: Modifier = Modifier,
    item: MessageDetails,
    onAttachmentClick: (MessageAttachment) -> Unit,
    navEditDraftScreen: () -> Unit
) {
    // The icon is resolved again whenever the item changes
    val icon = remember(item) {
        // Draft status is tested first and authorship second, so both show the user icon whatever
        // their broadcast or information flags are; only messages from others reach the flag
        // checks.
        if (item.status === MessageStatus.DRAFT) {
            DrawableIds.icThreadUser
        } else if (item.isCreatedByUser()) {
            DrawableIds.icThreadUser
        } else {
            // Comparing with true treats a null flag as false. Broadcast wins over information: a
            // message with both flags true gets the broadcast icon. With both flags null it gets
            // the default icon.
            if (item.isBroadcast == true) {
                DrawableIds.icThreadBroadcast
            } else if (item.isInformation == true) {
                DrawableIds.icThreadInformation
            } else {
                DrawableIds.icThreadDefault
            }
        }
    }

    // The shadow is applied before the background and both use the same 10dp rounded shape, so the
    // shadow follows the card's outline; top alignment keeps the icon at the top next to long
    // bodies.
    Row(
        modifier
            .shadow(13.dp, RoundedCornerShape(10.dp))
            .background(colorResource(StringIds.threadItemBackground), RoundedCornerShape(10.dp))
            .fillMaxWidth(),
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painterResource(icon),
            null,
            modifier = Modifier
                .padding(start = 20.dp, top = 20.dp)
                .size(42.dp),
            contentScale = ContentScale.Crop
        )

        // Taps here work only when item.isDraft is true; for any other message the column ignores
        // clicks, so the editor cannot be opened for it.
        Column(
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = item.isDraft,
                    onClick = { navEditDraftScreen.invoke() }
                )
                .padding(start = 15.dp, top = 20.dp, end = 20.dp),
            ) {
            Row(
                modifier = Modifier.padding(bottom = 5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the category whatever width is left and cuts it to one
                // ellipsised line, so the attachment icon and the date keep their room; a null
                // category shows as empty text.
                Text(
                    item.categoryDescription ?: "",
                    Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    color = colorResource(StringIds.textPrimary),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyles.headline4Style
                )

                // The marker depends on attachmentCount, while the attachment rows below depend on
                // attachmentList.
                if (item.attachmentCount > 0) {
                    Image(
                        painterResource(DrawableIds.icAttachment),
                        null,
                        modifier = Modifier.size(20.dp),
                        contentScale = ContentScale.Crop
                    )
                }
                // A null formatted date shows as empty text rather than failing.
                Text(
                    item.formatSentDateFull() ?: "",
                    color = colorResource(StringIds.textSecondary),
                    style = TextStyles.captionStyle
                )
            }

            // The badge appears only for drafts, which are also the only items whose column can be
            // tapped.
            if(item.isDraft){
                StatusBadge(Modifier.padding(bottom = 5.dp))
            }

            HtmlTextView(
                modifier = Modifier
                    .padding(bottom = 20.dp),
                text = item.body,
                gravity = Gravity.START,
                textColorRes = StringIds.textPrimary,
                textSizeRes = DimenIds.threadBodyTextSize
            )
            // With an empty list no column is added, so its 20dp bottom padding is skipped as
            // well.
            if(item.attachmentList.isNotEmpty()) {
                Column(modifier = Modifier.padding(bottom = 20.dp)) {
                    for (attachment in item.attachmentList) {
                        // Each row is at least 42dp tall, and its click lambda captures the
                        // current loop attachment, so each row reports its own item.
                        AttachmentItemView(
                            modifier = Modifier
                                .defaultMinSize(minHeight = 42.dp),
                            item = attachment,
                            onClick = {
                                onAttachmentClick.invoke(attachment)
                            },
                        )
                    }
                }
            }
        }
    }
}
