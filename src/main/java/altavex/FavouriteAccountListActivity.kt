/*
 * Renders a screen where the user ticks accounts, reorders them with a long-press drag and saves
 * the result. FavouriteAccountListScreen holds no data of its own. It draws everything from
 * FavouriteAccountUiState and reports user actions through its callbacks. Drag gestures go to a
 * LazyListDragState created once by rememberDragAndDropListState. That state's move callback
 * reorders the current account list in place through moveListItem. Flags in the UI state start
 * one-off effects: `saved` goes back, `removeFavouriteWidget` opens the dashboard deep link, and
 * `error` shows an alert that `resetUiStateError` clears.
 */
package altavex

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ui.buttons.solidButton
import app.deeplink.DeepLinkParser
import ui.compose.alert.Alert
import app.auth.VibrationHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.loading.LoadingIndicator
import app.util.intentForDeepLink
import resources.R
import texts.TextWithIcon
import app.toolbar.ToolBar
import app.theme.typography.TextStyles

/**
 * Shows the list and save bar when accountList has items, and otherwise only the optional empty
 * warning. The loader, error alert and navigation effects are checked for both cases.
 */
@Composable
fun FavouriteAccountListScreen(
    title: String,
    uiState: FavouriteAccountUiState,
    selectAccountItem: (AccountListItem) -> Unit,
    onSaved: () -> Unit,
    removeFavouriteWidget: () -> Unit,
    resetUiStateError: () -> Unit,
    onBackPress: () -> Unit
) {
    // Held so the dashboard intent can be built and started further down.
    val context = LocalContext.current
    val listState = rememberLazyListState()
    // The move lambda below is captured only once, because rememberDragAndDropListState remembers
    // without keys. Reading through this delegate makes each move act on the latest accountList
    // instead of the list from the first composition. moveListItem needs a MutableList, so the
    // list is reordered in place.
    val currentAccountList by rememberUpdatedState(uiState.accountList)
    // The callback receives the from and to indices of a move and applies them to
    // currentAccountList.
    val dragAndDropListState = rememberDragAndDropListState(listState) { from, to ->
        moveListItem(currentAccountList, from, to)
    }
    // Tied to this composition, so any auto-scroll job launched from the drag handler is cancelled
    // when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Auto-scroll job started while a dragged item is held beyond the list's edge.
    var overScrollJob by remember { mutableStateOf<Job?>(null) }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = colorResource(id = R.color.screen_background),
        // ToolBar hands onSearchClick to its leading (back) icon.
        topBar = { ToolBar(title = title, onSearchClick = onBackPress) },
        bottomBar = {
            if (uiState.accountList.isNotEmpty()) {
                // The save bar appears only when there is something to save, matching the list
                // condition below.
                BottomAppBar(
                    modifier = Modifier.fillMaxWidth(),
                    containerColor = colorResource(id = R.color.screen_background),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    // This only reports the save. The screen closes later, when uiState.saved
                    // turns true.
                    solidButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 20.dp,
                                top = 10.dp,
                                end = 20.dp,
                                bottom = 10.dp
                            ),
                        text = stringResource(id = R.string.save_changes),
                        onClick = { onSaved() }
                    )
                }
            }
        },
        content = { scaffoldPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = 20.dp,
                        top = scaffoldPadding.calculateTopPadding(),
                        end = 20.dp,
                        bottom = scaffoldPadding.calculateBottomPadding()
                    )
            ) {
                if (uiState.accountList.isNotEmpty()) {
                    Column {
                        // Header text
                        Text(
                            text = stringResource(id = R.string.fav_header_txt),
                            modifier = Modifier.padding(top = 5.dp),
                            color = colorResource(id = R.color.text_primary),
                            style = TextStyles.labelStyle
                        )
                        Text(
                            text = stringResource(id = R.string.fav_subheader_txt),
                            modifier = Modifier.padding(top = 40.dp, bottom = 10.dp),
                            color = colorResource(id = R.color.text_primary),
                            style = TextStyles.subtitleStyle
                        )

                        // List of account items
                        Card(
                            modifier = Modifier.border(
                                1.dp,
                                colorResource(id = R.color.card_border),
                                RoundedCornerShape(6.dp)
                            ),
                            shape = RoundedCornerShape(6.dp),
                            colors = CardDefaults.cardColors(
                                containerColor = colorResource(id = R.color.card_background)
                            )
                        ) {
                            // pointerInput is keyed on Unit, so the gesture detector is set up
                            // once and not restarted on recomposition. It reaches the drag state
                            // and overScrollJob through remembered references, so it always sees
                            // their current values.
                            LazyColumn(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .pointerInput(Unit) {
                                        // A drag starts only after a long press. The start offset
                                        // is handed to the drag state after a 50 ms vibration, and
                                        // both end and cancel reset the drag through
                                        // onDragInterrupted.
                                        detectDragGesturesAfterLongPress(
                                            onDragStart = { offset ->
                                                VibrationHelper.vibrate(50L)
                                                dragAndDropListState.onDragStart(offset)
                                            },
                                            onDragEnd = { dragAndDropListState.onDragInterrupted() },
                                            onDragCancel = { dragAndDropListState.onDragInterrupted() },
                                            onDrag = { change, offset ->
                                                change.consume()
                                                dragAndDropListState.onDrag(offset)

                                                // Let a running auto-scroll finish before starting another.
                                                if (overScrollJob?.isActive == true) {
                                                    return@detectDragGesturesAfterLongPress
                                                }

                                                val overScroll = dragAndDropListState.overscrollOffset
                                                    .takeIf { it != 0f }
                                                if (overScroll != null) {
                                                    // scrollBy moves the list by overScroll, so a
                                                    // negative value scrolls toward the top and a
                                                    // positive one toward the end. The job is stored so
                                                    // the next drag event can tell whether it is still
                                                    // running.
                                                    overScrollJob = coroutineScope.launch {
                                                        dragAndDropListState.lazyListState.scrollBy(overScroll)
                                                    }
                                                } else {
                                                    overScrollJob?.cancel()
                                                }
                                            }
                                        )
                                    },
                                state = dragAndDropListState.lazyListState
                            ) {
                                // Each key joins index and account number. For example, item 2
                                // with number 123 gets "2-123", and a null number gives "2-null".
                                // Keys stay unique even when two accounts share a number.
                                itemsIndexed(
                                    items = uiState.accountList,
                                    key = { index, item ->
                                        "$index-${item.account.accountNumber}"
                                    }
                                ) { index: Int, item: AccountListItem ->
                                    AccountListItemView(
                                        // Only the dragged item follows the pointer.
                                        modifier = Modifier.composed {
                                            // The offset is kept only for the row at overIndex,
                                            // and every other row gets null. Reading it inside
                                            // composed means each row reads it in its own
                                            // composition.
                                            val offsetOrNull = dragAndDropListState.getTargetOffsetReturn()
                                                .takeIf { index == dragAndDropListState.overIndex }
                                            // Translation moves only the drawing and not the
                                            // layout, so the other rows keep their slots while the
                                            // dragged one follows the pointer.
                                            Modifier.graphicsLayer {
                                                translationY = offsetOrNull ?: 0f
                                            }
                                        },
                                        index = index,
                                        item = item,
                                        onClick = {
                                            selectAccountItem(item)
                                        }
                                    )
                                }
                            }
                        }
                    }
                } else {
                    // With an empty list and this flag off, the content area stays blank apart
                    // from any loader or alert.
                    if (uiState.showEmptyListWarning) {
                        EmptyListWarning(removeFavouriteWidget = removeFavouriteWidget)
                    }
                }
                // Drawn after the content in the Box, so the indicator sits centred on top of the
                // list or warning.
                if (uiState.isLoading) {
                    LoadingIndicator(modifier = Modifier.align(Alignment.Center))
                }
                // The error value itself is not shown. Any non-null error produces the same
                // warning text, and dismissing it calls resetUiStateError.
                uiState.error?.also {
                    Alert(
                        title = stringResource(id = R.string.warning),
                        titleTextAlign = TextAlign.Center,
                        text = stringResource(id = R.string.no_response),
                        textGravity = 17,
                        okBtnText = stringResource(id = R.string.ok),
                        onDismissRequest = { resetUiStateError() }
                    )
                }
                // LaunchedEffect(Unit) runs onBackPress once when `saved` first becomes true, not
                // on every recomposition while it stays true.
                if (uiState.saved) {
                    LaunchedEffect(Unit) { onBackPress() }
                }

                if (uiState.removeFavouriteWidget) {
                    // If the link does not resolve, resolve returns null and nothing is started.
                    DeepLinkParser.resolve("mbk://dashboard")?.also { deepLink ->
                        val intent: Intent = context.intentForDeepLink(deepLink)

                        // Adds the boolean extra reloadDashboardWidgets set to true.
                        // FLAG_ACTIVITY_CLEAR_TOP means that if the target activity is already in
                        // the task, the activities above it are finished.
                        intent.apply {
                            putExtra("reloadDashboardWidgets", true)
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        }
                        // Starting the activity inside LaunchedEffect fires it once while the flag
                        // stays set. The intent object is still rebuilt on each recomposition.
                        LaunchedEffect(Unit) { context.startActivity(intent) }
                    }
                }
            }
        }
    )
}

/**
 * Draws one account row: a selection icon, the name, the account line and an arrow. The caller's
 * modifier is applied first, so the drag translation moves the whole card.
 */
@Composable
private fun AccountListItemView(
    modifier: Modifier = Modifier,
    index: Int = 0,
    item: AccountListItem,
    onClick: () -> Unit
) {
    // Rows are at least 68 dp tall and clickable across their full width. The whole row calls
    // onClick, which the screen passes to selectAccountItem.
    Card(
        modifier = modifier
            .defaultMinSize(minHeight = 68.dp)
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RectangleShape,
        colors = CardDefaults.cardColors(
            containerColor = colorResource(id = R.color.card_background)
        ),
        content = {
            // Draw a divider above rows beyond the first.
            if (index > 0) {
                HorizontalDivider(color = colorResource(id = R.color.divider))
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 15.dp,
                        top = 18.dp,
                        end = 15.dp,
                        bottom = 18.dp
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon follows item.isSelected, so the row reflects selection only after the
                // caller supplies an updated item.
                val checkIcon =
                    if (item.isSelected)
                        R.drawable.ic_check
                    else
                        R.drawable.ic_uncheck
                // The empty contentDescription leaves the icon without a spoken label.
                Image(
                    painter = painterResource(id = checkIcon),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp),
                    contentScale = ContentScale.Fit
                )
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 12.dp, end = 15.dp)
                ) {
                    // A null name shows as empty text. Long names are cut with an ellipsis after
                    // two lines.
                    Text(
                        text = item.account.name ?: "",
                        color = colorResource(id = R.color.text_primary),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = TextStyles.bodyStyle
                    )
                    // Fills the placeholder string with the bookingCenter label and the account
                    // number, with a null number becoming empty text.
                    Text(
                        text = stringResource(
                            id = R.string.text_place_holder_space,
                            stringResource(id = R.string.bookingCenter),
                            item.account.accountNumber ?: ""
                        ),
                        color = colorResource(id = R.color.text_secondary),
                        style = TextStyles.captionStyle
                    )
                }
                Image(
                    painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = "",
                    modifier = Modifier.size(32.dp),
                    contentScale = ContentScale.Fit
                )
            }
        }
    )
}

/**
 * Fills the screen with the empty-list message at the top and a tappable add-favourites action
 * pinned near the bottom.
 */
@Composable
fun EmptyListWarning(removeFavouriteWidget: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // weight(1f) gives this column all the height the bottom action leaves free, which pushes
        // the action to the lower edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // Overscroll effects are disabled for the warning content.
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                // Overscroll effects are turned off only for this text.
                Text(text = stringResource(id = R.string.fav_empty_list_warning))
            }
            Spacer(modifier = Modifier.weight(1f))
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // indication = null removes the press ripple. The remembered interaction source keeps
            // the same instance across recompositions.
            TextWithIcon(
                modifier = Modifier
                    .padding(vertical = 14.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { removeFavouriteWidget() }
                    ),
                text = stringResource(
                    id = R.string.add_favourites_no_account
                ),
                style = TextStyles.labelStyle,
                iconRes = R.drawable.ic_add_favourites
            )
        }
    }
}

/**
 * remember has no keys, so the first lazyListState and onMove stay in use for the life of the
 * composition. Later arguments are ignored, which is why the screen reads its list through
 * rememberUpdatedState.
 */
@Composable
private fun rememberDragAndDropListState(
    lazyListState: LazyListState,
    onMove: (Int, Int) -> Unit
): LazyListDragState = remember { LazyListDragState(lazyListState, onMove) }

/**
 * Removes the item, then inserts it at `to` in the shortened list. For example, [A, B, C, D] moved
 * from 1 to 3 becomes [A, C, D] and then [A, C, D, B]. An index outside the list makes removeAt or
 * add throw IndexOutOfBoundsException.
 */
private fun <T> moveListItem(
    list: MutableList<T>,
    from: Int,
    to: Int
) {
    // Equal indices need no change, so the list is left untouched instead of being removed from
    // and re-inserted.
    if (from == to) return
    val moveItem = list.removeAt(from)
    list.add(to, moveItem)
}
