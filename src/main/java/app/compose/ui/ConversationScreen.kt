package app.compose.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.auth.ErrorResponse
import app.compose.BaseActivityLocal
import app.compose.TrackScreenEvent
import app.dialog.AlertMessageDialog
import app.dialog.ConfirmationDialog
import app.inbox.state.ConversationUiState
import app.renlefen.swipe.SwipeDirection
import app.loading.LoadingIndicator
import app.resources.R
import app.renlefen.component.ConversationBottomBar
import app.renlefen.component.ConversationItemView
import app.renlefen.component.ConversationMarkActionBottomSheet
import app.renlefen.component.RenleFenToolBar
import com.valnonix.mobilebankingkit.model.inbox.MessageSummary
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import destinations.ComposeMessageScreenDestination
import destinations.ThreadScreenDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun ConversationScreen(
    composeResult: ResultRecipient<ComposeMessageScreenDestination, Boolean>? = null,
    threadResult: ResultRecipient<ThreadScreenDestination, Boolean>? = null,
    uiState: ConversationUiState,
    refreshSummary: () -> Unit,
    reloadSummary: () -> Unit,
    itemOnClick: (MessageSummary) -> Unit,
    createMessage: () -> Unit,
    enableQuerying: (Boolean) -> Unit,
    queryBy: (String) -> Unit,
    enableEditing: (Boolean) -> Unit,
    markMultiple: (Boolean) -> Unit,
    markSingle: (Double) -> Unit,
    deleteConfirmAlert: (Boolean) -> Unit,
    selectedTicketID: (MessageSummary, Boolean) -> Unit,
    deleteConfirmed: (Double?) -> Unit,
    resetUiStateError: () -> Unit,
) {
    TrackScreenEvent(LocalContext.current, stringResource(R.string.conversation_screen_name))
    val activity = BaseActivityLocal.current
    // Only this plain string survives recreation. The TextFieldValue below is derived from it.
    val queryState = rememberSaveable { mutableStateOf("") }
    // Rebuilt from the saved query when the state is recreated, with the cursor at the end. For
    // example, "abc" gives TextRange(3, 3), and an empty query gives TextRange.Zero.
    val textFieldValue = remember {
        mutableStateOf(
            TextFieldValue(
                text = queryState.value,
                selection = if (queryState.value.isEmpty()) TextRange.Zero
                else TextRange(queryState.value.length, queryState.value.length)
            )
        )
    }
    // Ticket id chosen for deletion from a single item
    val deleteError = remember { mutableStateOf<Double?>(null) }
    val scope = rememberCoroutineScope()
    // The refresh callback runs when the user pulls far enough, while isRefreshing drives the
    // indicator.
    val pullRefreshState = rememberPullRefreshState(uiState.isRefreshing, { refreshSummary() })
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // Holds the swipe state of the one row currently swiped open, or null when none is.
    val swipedItem = remember { mutableStateOf<AnchoredDraggableState<SwipeDirection>?>(null) }

    composeResult?.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> Unit
            is NavResult.Value -> {
                Timber.d("result received from ComposeMessageScreenDestination = ${result.value}")
                // Reloads only when the result is true; a false value or a cancel leaves the list
                // as it is.
                if (result.value) reloadSummary()
            }
        }
    }

    threadResult?.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> Unit
            is NavResult.Value -> {
                Timber.d("result received from ThreadScreenDestination = ${result.value}")
                // Same rule as the compose result: only a true value triggers a reload.
                if (result.value) reloadSummary()
            }
        }
    }

    // Back closes the innermost layer first: search, then the mark sheet, then editing mode. Only
    // after that does it leave the screen.
    BackHandler {
        if (uiState.isQuerying) {
            enableQuerying(false)
        } else if (uiState.isEditing) {
            if (sheetState.isVisible) {
                // hide() suspends, so it is launched rather than called directly.
                scope.launch { sheetState.hide() }
            } else {
                enableEditing(false)
            }
        } else {
            activity?.closeScreen()
        }
    }

    ModalBottomSheetLayout(
        sheetContent = {
            ConversationMarkActionBottomSheet(
                close = { scope.launch { sheetState.hide() } },
                markAsReadClick = { markMultiple(true) },
                markAsUnReadClick = { markMultiple(false) }
            )
        },
        modifier = Modifier.fillMaxSize(),
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
    ) {
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                RenleFenToolBar(
                    title = stringResource(R.string.search_messages_hint),
                    actionsEnabled = !uiState.isLoading,
                    showMenu = false,
                    editActive = uiState.isEditing,
                    isSearching = uiState.isQuerying,
                    query = textFieldValue.value,
                    queryClicked = {
                        resetSwipedItem(scope, swipedItem)
                        textFieldValue.value = TextFieldValue("")
                        queryState.value = ""
                        enableQuerying(true)
                    },
                    queryInput = {
                        queryState.value = it.text
                        textFieldValue.value = it
                        queryBy(textFieldValue.value.text)
                    },
                    editClicked = {
                        resetSwipedItem(scope, swipedItem)
                        enableEditing(!uiState.isEditing)
                    },
                    onBackPress = {
                        if (uiState.isQuerying) {
                            // The toolbar back button leaves search first, but unlike the system
                            // back it does not close the sheet or editing mode.
                            enableQuerying(false)
                        } else {
                            activity?.closeScreen()
                        }
                    }
                )
            },
            bottomBar = {
                if (uiState.isEditing && activity != null) {
                    // The bar is shown only in editing mode and needs an activity.
                    ConversationBottomBar(
                        coroutineScope = scope,
                        sheetState = sheetState,
                        enabled = !uiState.isLoading,
                        isRead = uiState.enableMark,
                        isFlagged = uiState.enableDelete,
                        deleteClick = { deleteConfirmAlert(true) }
                    )
                }
            },
            floatingActionButton = {
                FloatingActionButton(
                    modifier = Modifier.size(60.dp),
                    shape = CircleShape,
                    containerColor = colorResource(R.color.fab_background),
                    onClick = {
                        if (!uiState.isLoading) createMessage()
                    }
                ) {
                    // No content description is set on the icon.
                    Icon(imageVector = Icons.Filled.Edit, contentDescription = null)
                }
            },
            containerColor = colorResource(R.color.screen_background)
        ) { scaffoldPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = scaffoldPadding.calculateTopPadding())
                    .pullRefresh(pullRefreshState, uiState.enablePullRefresh)
            ) {
                // The overscroll effect is turned off for the list inside the pull-to-refresh box.
                CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(bottom = scaffoldPadding.calculateBottomPadding())
                    ) {
                        // A null list renders no rows. Keys start with the index, so two summaries
                        // sharing both message and thread id still get distinct keys. The same
                        // string is handed to the item view.
                        uiState.conversationList?.let { summaries ->
                            itemsIndexed(
                                summaries,
                                key = { index, item -> "$index-${item.messageId}-${item.ticketId}" }
                            ) { index, summary ->
                                ConversationItemView(
                                    "$index-${summary.messageId}-${summary.ticketId}",
                                    Modifier.fillMaxWidth(),
                                    scope,
                                    summary,
                                    { itemOnClick(summary) },
                                    { selectedTicketID(it, !it.selected) },
                                    uiState.enableSwipe,
                                    { anchoredState ->
                                        // Only one item stays swiped open at a time
                                        if (anchoredState.currentValue == SwipeDirection.Start &&
                                            swipedItem.value == anchoredState
                                        ) {
                                            // The tracked item has settled back at its start
                                            // position, so it is no longer open and tracking is
                                            // cleared.
                                            swipedItem.value = null
                                        } else if (swipedItem.value == null) {
                                            swipedItem.value = anchoredState
                                        } else {
                                            // Another item is already open. It is animated closed
                                            // first and only then replaced, so two rows are never
                                            // left open together. animateTo suspends, which is why
                                            // this runs in a coroutine.
                                            scope.launch {
                                                swipedItem.value?.animateTo(SwipeDirection.Start)
                                                swipedItem.value = anchoredState
                                            }
                                        }
                                    },
                                    {
                                        // Single-item delete is offered only when an activity is
                                        // present, the same condition that gates the editing
                                        // bottom bar.
                                        if (activity != null) {
                                            // The ticket id is kept here because the dialog's
                                            // confirm callback has no item of its own to read it
                                            // from.
                                            deleteError.value = summary.ticketId
                                            deleteConfirmAlert(true)
                                        }
                                    },
                                    {
                                        resetSwipedItem(scope, swipedItem)
                                        // A summary without a ticket id cannot be marked, so the
                                        // call is skipped for it.
                                        summary.ticketId?.let { markSingle(it) }
                                    }
                                )
                            }
                        }
                    }
                }

                // Drawn after the list so it sits on top of it; the loading indicator and dialogs
                // below stack above both.
                PullRefreshIndicator(
                    uiState.isRefreshing,
                    pullRefreshState,
                    Modifier.align(Alignment.TopCenter),
                    contentColor = colorResource(R.color.refresh_indicator)
                )

                if (uiState.isLoading) {
                    LoadingIndicator(Modifier.align(Alignment.Center))
                }

                if (uiState.showDeleteConfirmAlert) {
                    ConfirmationDialog(
                        title = stringResource(R.string.delete_conversation_title),
                        titleAlign = TextAlign.Center,
                        message = stringResource(R.string.delete_conversation_message),
                        messageGravity = 17,
                        confirmText = stringResource(R.string.delete_conversation_confirm),
                        onConfirm = {
                            if (uiState.isEditing) {
                                // In editing mode null is passed instead of a ticket id. The id
                                // stored from a single-item swipe is used only outside editing
                                // mode.
                                deleteConfirmed(null)
                            } else {
                                // Closes the swiped row before its deletion is requested.
                                resetSwipedItem(scope, swipedItem)
                                deleteConfirmed(deleteError.value)
                            }
                        },
                        dismissText = stringResource(R.string.delete_conversation_cancel),
                        onDismiss = { deleteConfirmAlert(false) }
                    )
                }

                // Mark errors take precedence over delete errors. Any other error shows a dialog
                // only if it carries a throwable; otherwise nothing is shown.
                uiState.error?.let { error ->
                    if (error.isMarkError) {
                        AlertMessageDialog(
                            title = stringResource(R.string.mark_error_title),
                            titleAlign = TextAlign.Center,
                            message = stringResource(R.string.mark_error_message),
                            messageGravity = 17,
                            buttonText = stringResource(R.string.dialog_ok),
                            onDismiss = { resetUiStateError() }
                        )
                    } else if (error.isDeleteError) {
                        AlertMessageDialog(
                            title = stringResource(R.string.delete_error_title),
                            titleAlign = TextAlign.Center,
                            message = stringResource(R.string.delete_error_message),
                            messageGravity = 17,
                            buttonText = stringResource(R.string.dialog_dismiss),
                            onDismiss = { resetUiStateError() }
                        )
                    } else {
                        error.error?.let { throwable ->
                            AlertMessageDialog(
                                message = ErrorResponse.fromThrowable(throwable).message,
                                messageGravity = 17,
                                buttonText = stringResource(R.string.dialog_dismiss),
                                onDismiss = { resetUiStateError() }
                            )
                        }
                    }
                }
            }
        }
    }
}

// Swipes the open item back to its start position and forgets it
@OptIn(ExperimentalFoundationApi::class)
private fun resetSwipedItem(
    scope: CoroutineScope,
    swipedItem: MutableState<AnchoredDraggableState<SwipeDirection>?>
) {
    // The field is cleared only after the close animation finishes. If the item was already closed
    // or nothing is tracked, the call just clears the field.
    scope.launch {
        swipedItem.value?.animateTo(SwipeDirection.Start)
        swipedItem.value = null
    }
}
