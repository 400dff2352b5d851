/*
 * Renders a message thread as one scrolling list: a header built from the thread's last summary,
 * one row per message in `uiState.threads`, then a fixed trailing spacer. The attachment and row
 * click callbacks are wrapped in small handler classes and kept with `remember`. The same handler
 * instance is then reused across recompositions until its inputs change. Attachment taps go
 * through `downloadAttachment` with the given context, and row taps go to `navEditDraftScreen`
 * with that row's message.
 */
package app.compose.ui

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valnonix.mobilebankingkit.model.inbox.MessageAttachment
import com.valnonix.mobilebankingkit.model.inbox.MessageDetails
import app.renlefen.component.ThreadHeaderView
import app.renlefen.component.ThreadItemView
import app.inbox.state.ThreadUiState

@Composable
internal fun ThreadListContent(
    scaffoldPadding: PaddingValues,
    uiState: ThreadUiState,
    downloadAttachment: (MessageAttachment, Context) -> Unit,
    context: Context,
    navEditDraftScreen: (MessageDetails) -> Unit
) {
    val modifier = Modifier.fillMaxSize()
    // Only the bottom inset is used here, because the caller already applies the top inset to the
    // surrounding Box.
    val contentPadding =
        PaddingValues(bottom = scaffoldPadding.calculateBottomPadding())

    LazyColumn(modifier, contentPadding = contentPadding) {
        item(key = "thread_screen_header") {
            ThreadHeaderView(Modifier.padding(20.dp), uiState.lastSummary)
        }

        // When `threads` is null, the list still shows the header and the trailing spacer, just
        // with no message rows.
        val items = uiState.threads
        if (items != null) {
            // The key combines position and ids. Inserting a message at the top therefore changes
            // the key of every row below it.
            itemsIndexed(
                items,
                key = { index, item -> itemKey(index, item) }
            ) { _, details ->
                val onAttachmentClick = remember(downloadAttachment, context) {
                    AttachmentClickHandler(downloadAttachment, context)
                }
                // The handler is keyed on `details`, so each row's handler stays bound to that
                // row's own message.
                val onDetailsClick = remember(navEditDraftScreen, details) {
                    DetailsClickHandler(navEditDraftScreen, details)
                }
                ThreadItemView(
                    Modifier.padding(start = 10.dp, top = 10.dp, end = 10.dp),
                    details,
                    onAttachmentClick,
                    onDetailsClick
                )
            }
        }

        item(key = "thread_screen_space") {
            // Adds 80dp of empty space after the last row, on top of the bottom content padding.
            Spacer(modifier = Modifier.height(80.dp))
        }
    }
}

// Key of a list item: its position and the two ids of the message.
private fun itemKey(index: Int, item: MessageDetails): Any {
    // For example, index 3 with messageId 17 and ticketId 5 gives "3-17-5".
    return index.toString() + "-${item.messageId}-${item.ticketId}"
}

/**
 * Binds one message to the navigation callback, so `ThreadItemView` gets a no-argument click
 * action.
 */
private class DetailsClickHandler(
    private val onMessageDetailsClick: (MessageDetails) -> Unit,
    private val details: MessageDetails
) : () -> Unit {
    override fun invoke() {
        onMessageDetailsClick(details)
    }
}

/**
 * Captures the context, so `ThreadItemView` only has to supply the tapped attachment.
 */
private class AttachmentClickHandler(
    private val downloadAttachment: (MessageAttachment, Context) -> Unit,
    private val context: Context
) : (MessageAttachment) -> Unit {
    override fun invoke(attachment: MessageAttachment) {
        downloadAttachment(attachment, context)
    }
}
