/*
 * Renders one swipeable row of a conversation list. The outer Box is horizontally draggable, and
 * its foreground content slides left over a fixed 160dp panel of edit options that sits
 * underneath. An AnchoredDraggableState, remembered per key, holds two anchors: Start at 0 and End
 * at minus 160dp in pixels. The foreground offset reads that state, and the options panel is
 * enabled only once the state has settled on End. Outside edit mode, each change of the swipe
 * target is reported through onSwipeStateChanged. In edit mode a checkbox appears and taps select
 * the item instead of opening it.
 */
package app.renlefen.component

import android.view.Gravity
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.DraggableAnchorsConfig
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.R
import app.messages.model.MessageStatus
import app.renlefen.swipe.SwipeDirection
import com.valnonix.mobilebankingkit.model.inbox.MessageSummary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.text.HtmlTextView
import kotlin.math.roundToInt
import app.theme.typography.TextStyles as Typography

@Composable
fun ConversationItemView(
    key: String,
    modifier: Modifier = Modifier,
    coroutineScope: CoroutineScope,
    item: MessageSummary,
    onClick: (MessageSummary) -> Unit,
    selectedTicketID: (MessageSummary) -> Unit,
    enabled: Boolean,
    onSwipeStateChanged: (AnchoredDraggableState<SwipeDirection>) -> Unit = { },
    deleteClick: () -> Unit,
    markAsClick: () -> Unit
) {
    val density = LocalDensity.current
    // Keying remember on key rebuilds the state when the row's key changes, so a reused slot does
    // not keep another item's swipe position. Density is captured once, when the state is built,
    // and the anchors are computed from it then.
    val swipeState = remember(key) {
        AnchoredDraggableState(
            initialValue = SwipeDirection.Start,
            anchors = DraggableAnchors { configureDragAnchors(density, this) },
            // A swipe past half the options' width, or a fling, settles on the nearer anchor.
            positionalThreshold = { distance -> distance * 0.5f },
            velocityThreshold = { with(density) { 125.dp.toPx() } },
            snapAnimationSpec = tween(),
            decayAnimationSpec = exponentialDecay()
        )
    }
    // IntrinsicSize.Min gives the Box the height of its content, which lets the options panel fill
    // exactly the row's height. The drag modifier is on this outer Box, so a drag anywhere in the
    // row moves the state. When enabled is false, dragging stops but the current offset stays.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .anchoredDraggable(
                swipeState,
                Orientation.Horizontal,
                enabled = enabled
            )
    ) {
        // This panel is declared before the foreground box, so it is drawn beneath it and shows
        // only where the foreground has slid away. It is enabled only when currentValue is End,
        // that is, once the row has settled open and not partway through a drag.
        ConversationEditOptions(
            modifier = Modifier
                .fillMaxHeight()
                .align(Alignment.TopEnd)
                .width(160.dp),
            enabled = swipeState.currentValue == SwipeDirection.End,
            deleteClick = deleteClick,
            markAsClick = markAsClick
        )

        // The lambda form of offset reads the swipe offset during layout, so dragging moves the
        // content without recomposing it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .offset { calculateOffset(swipeState) }) {
            // The checkbox sits at the left of the sliding box, and the Row below shifts 42dp
            // right to make room for it.
            if (item.isEditing) {
                Image(
                    painter = painterResource(if (item.selected) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox_unchecked),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(start = 20.dp, top = 31.dp)
                        .size(20.dp),
                    contentScale = ContentScale.FillHeight
                )
            } else {
                // The effect restarts whenever the target anchor flips. For example, a leftward
                // drag passing 80dp (half of 160dp) switches the target to End. The effect is only
                // composed outside edit mode, so no changes are reported while editing. The
                // callback is launched on the caller's scope, not the effect's own, so a restart
                // or removal of the effect does not cancel it.
                LaunchedEffect(key1 = swipeState.targetValue) {
                    coroutineScope.launch {
                        onSwipeStateChanged(swipeState)
                    }
                }
            }
            // The remembered source persists across recompositions. Passing a null indication
            // removes the press ripple from the row.
            val interactionSource = remember { MutableInteractionSource() }
            Row(
                modifier = Modifier
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = {
                            if (item.isEditing) {
                                // In edit mode a tap toggles selection through the caller instead
                                // of opening the conversation.
                                selectedTicketID(item)
                            } else {
                                onClick(item)
                            }
                        }
                    )
                    .fillMaxWidth()
                    // Leaves room for the selection checkbox
                    .offset(x = if (item.isEditing) 42.dp else 0.dp)
                    .background(colorResource(R.color.conversation_item_background))
                    .padding(top = 20.dp, end = 20.dp, bottom = 20.dp)
            ) {
                // The Spacer uses the same padding and size as the dot, so the icon and text stay
                // in the same place whether or not the indicator shows.
                if (item.showIndicator) {
                    Image(
                        painter = painterResource(R.drawable.ic_unread_dot),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 7.dp, top = 17.dp, end = 5.dp)
                            .size(8.dp),
                        contentScale = ContentScale.FillHeight
                    )
                } else {
                    Spacer(
                        modifier = Modifier
                            .padding(start = 7.dp, top = 17.dp, end = 5.dp)
                            .size(8.dp)
                    )
                }
                // The first matching branch wins. Drafts and messages created by the user both get
                // the outgoing icon. isInformation and isReplyMade are compared with true, so null
                // counts as false. An item that is both informational and replied shows the closed
                // icon.
                Image(
                    painter = painterResource(
                        when {
                            item.status == MessageStatus.DRAFT -> R.drawable.ic_message_outgoing
                            item.isCreatedByUser -> R.drawable.ic_message_outgoing
                            item.isInformation == true -> R.drawable.ic_message_closed
                            item.isReplyMade == true -> R.drawable.ic_message_replied
                            else -> R.drawable.ic_message_received
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(42.dp),
                    contentScale = ContentScale.FillWidth
                )
                Column(modifier = Modifier.padding(start = 15.dp)) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) gives the subject whatever width is left after the count
                        // badge, the attachment icon and the time. A null subject renders as empty
                        // text, and it is cut to one line.
                        HtmlTextView(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            text = item.subject ?: "",
                            gravity = Gravity.START,
                            textColorRes = R.color.conversation_item_text,
                            textSizeRes = R.dimen.conversation_item_title_size,
                            linksClickable = false,
                            maxLines = 1
                        )
                        // The count appears only for threads with two or more messages, so a
                        // single message shows no badge.
                        if (item.threadCount > 1) {
                            Text(
                                text = item.threadCount.toString(),
                                modifier = Modifier
                                    .padding(start = 3.dp, end = 3.dp)
                                    .border(
                                        1.dp,
                                        colorResource(R.color.conversation_item_count),
                                        RoundedCornerShape(2.dp)
                                    )
                                    .padding(horizontal = 3.dp),
                                color = colorResource(R.color.conversation_item_count),
                                textAlign = TextAlign.Center,
                                style = Typography.labelStyle
                            )
                        }
                        if (item.attachmentCount > 0) {
                            Image(
                                painter = painterResource(R.drawable.ic_attachment),
                                contentDescription = null,
                                modifier = Modifier.size(20.dp),
                                contentScale = ContentScale.FillWidth
                            )
                        }
                        // A null result from formatSentTime leaves an empty text in the same
                        // position.
                        Text(
                            text = item.formatSentTime() ?: "",
                            color = colorResource(R.color.conversation_item_text),
                            style = Typography.captionStyle
                        )
                    }
                    // The preview shows the category description, with null shown as empty. It has
                    // no maxLines limit, unlike the title.
                    HtmlTextView(
                        modifier = Modifier.padding(top = 5.dp),
                        text = item.categoryDescription ?: "",
                        gravity = Gravity.START,
                        fontRes = R.font.conversation_item_preview,
                        textSizeRes = R.dimen.conversation_item_preview_size,
                        linksClickable = false
                    )
                    // The badge is added below the preview only when the conversation has a draft.
                    if (item.hasDraft) {
                        StatusBadge(modifier = Modifier.padding(top = 5.dp))
                    }
                }
            }
        }
        // The divider belongs to the outer Box and has no offset, so it stays in place while the
        // content slides above it.
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomStart),
            thickness = 1.dp,
            color = colorResource(R.color.conversation_item_divider)
        )
    }
}

/**
 * Turns the state's float offset into a horizontal pixel offset with zero vertical movement. For
 * example, -79.6f rounds to -80.
 */
private fun Density.calculateOffset(swipeState: AnchoredDraggableState<SwipeDirection>): IntOffset {
    return IntOffset(swipeState.requireOffset().roundToInt(), 0)
}

// Swiping to the left reveals the 160dp wide edit options.
private fun configureDragAnchors(
    density: Density,
    anchors: DraggableAnchorsConfig<SwipeDirection>
) {
    with(anchors) {
        // Start at 0f is the closed resting position.
        SwipeDirection.Start at 0f
        // The anchor is negative because opening means moving left. At density 2.75 it sits at
        // -440px. It must match the 160dp width of the options panel, so that a fully opened row
        // exposes exactly that panel.
        SwipeDirection.End at -with(density) { 160.dp.toPx() }
    }
}
