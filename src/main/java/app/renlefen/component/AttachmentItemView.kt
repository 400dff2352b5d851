/*
 * Renders one attachment row in a list: a divider, then a tappable row showing an icon for the
 * attachment's kind next to its display name. The kind comes from RenleFenAttachmentKind.lookup on
 * the normalized name, and the row falls back to a default icon when no kind is found. Any tap in
 * the row hands the same item back through onClick.
 */
package app.renlefen.component

import app.resources.R
import app.renlefen.RenleFenAttachmentKind
import app.theme.typography.TextStyles
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valnonix.mobilebankingkit.model.inbox.MessageAttachment

@Composable
internal fun AttachmentItemView(
    modifier: Modifier = Modifier,
    item: MessageAttachment,
    onClick: (item: MessageAttachment) -> Unit,
) {
    // This is remembered keyed on the normalized name, so the kind is looked up again whenever
    // the name changes. A null normalized name gives a null kind.
    val type = remember(item.normalizedAttachmentName) {
        item.normalizedAttachmentName?.let { name ->
            RenleFenAttachmentKind.lookup(name)
        }
    }

    // The divider sits above the row and outside the caller's modifier, so the row's padding and
    // click area do not include it.
    Divider(
        color = colorResource(R.color.divider),
        thickness = 1.dp
    )
    Row (
        modifier = modifier
            .padding(vertical = 11.dp)
            .fillMaxWidth()
            // Clickable without a ripple
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { onClick(item) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative, so it has no content description. FillBounds stretches any
        // drawable to exactly 20dp by 20dp, so a drawable that is not square is distorted rather
        // than letterboxed.
        Image(
            painter = painterResource(id = type?.iconSmall ?: R.drawable.ic_attachment_default),
            contentDescription = null,
            modifier = Modifier.size(size = 20.dp),
            contentScale = ContentScale.FillBounds
        )
        // weight(1f) gives the name whatever width the icon leaves. "Document" is shown only when
        // attachmentName is null; an empty name shows as blank.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(start = 10.dp, top = 3.dp),
            text = item.attachmentName ?: "Document",
            style = TextStyles.captionStyle,
            color = colorResource(R.color.text_primary)
        )
    }
}
