/*
 * Builds the thread screen from `ThreadUiState` and a download `LoadState`, and sends every action
 * out through callbacks. On each composition it logs an analytics screen event and builds the
 * title from the thread count. It also handles a Boolean result coming back from the
 * compose-message destination. System back and the toolbar back both go through one function that
 * either returns `true` to the previous screen or navigates up. Errors are shown as toasts during
 * composition and then cleared with `cleanAfterShowError`; without that call, the same toast would
 * appear again on every recomposition.
 */
package app.compose.ui

import app.compose.TrackScreenEvent
import android.content.Context
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valnonix.mobilebankingkit.model.inbox.MessageAttachment
import com.valnonix.mobilebankingkit.model.inbox.MessageDetails
import com.valnonix.mobilebankingkit.model.inbox.MessageSummary
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import destinations.ComposeMessageScreenDestination
import app.auth.ErrorResponse
import app.loading.LoadingIndicator
import app.messages.model.MessageStatus
import resources.R
import app.status2.LoadState
import app.toolbar.toolBar
import app.inbox.state.ThreadUiState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ThreadScreen(
    navigator: DestinationsNavigator? = null,
    resultRecipient: ResultRecipient<ComposeMessageScreenDestination, Boolean>? = null,
    resultNavigator: ResultBackNavigator<Boolean>? = null,
    lastSummary: MessageSummary,
    uiState: ThreadUiState,
    downLoadState: LoadState<String>,
    setNeedReloadConversation: (Boolean) -> Unit,
    navEditDraftScreen: (MessageDetails) -> Unit,
    reloadThreads: (Boolean) -> Unit,
    downloadAttachment: (MessageAttachment, Context) -> Unit,
    cleanAfterShowError: () -> Unit,
    replyMessage: (MessageSummary?) -> Unit,
) {
    val context: Context = LocalContext.current
    TrackScreenEvent(context, stringResource(R.string.analytics_thread_screen))
    // A null list counts as one thread, so it gets the singular label. An empty list (0) also gets
    // the singular label. For example, 3 threads selects the plural label and passes 3 into the
    // title format.
    val threadCount = uiState.threads?.size ?: 1
    val title =
        if (threadCount > 1) stringResource(R.string.thread_count_label_plural) else stringResource(R.string.thread_count_label_singular)

    if (resultRecipient != null) {
        // A cancelled result does nothing. A `true` value sets the reload flag and reloads the
        // threads at once. A `false` value only clears the flag.
        val onThreadResult: (NavResult<Boolean>) -> Unit = remember(setNeedReloadConversation, reloadThreads) {
            { result ->
                when (result) {
                    is NavResult.Canceled -> Unit
                    is NavResult.Value -> {
                        setNeedReloadConversation(result.value)
                        if (result.value) reloadThreads(true)
                    }
                }
            }
        }
        resultRecipient.onNavResult(onThreadResult)
    }

    // When a reload is pending, the screen goes back with `true` so the previous screen can
    // refresh. Otherwise it simply navigates up. If the matching navigator is null, back does
    // nothing.
    val doNext: () -> Unit =
        remember(uiState, resultNavigator, navigator) {
            {
                if (uiState.needReloadConversation) {
                    resultNavigator?.navigateBack(true)
                } else {
                    navigator?.navigateUp()
                }
            }
        }
    BackHandler(onBack = doNext)

    Scaffold(
        Modifier.fillMaxSize(), containerColor = colorResource(R.color.thread_screen_background),
        topBar = {
            toolBar(
                title = if (uiState.isLoading) "Loading..." else stringResource(R.string.thread_title_format, threadCount, title),
                onBackPress = doNext
            )
        },
        floatingActionButton = {
            if (uiState.lastSummary?.status != MessageStatus.DRAFT && uiState.lastSummary?.isBroadcast == false &&
                uiState.lastSummary?.isInformation == false
            ) {
                FloatingActionButton(
                    onClick = {
                        if (!uiState.isLoading) {
                            replyMessage(uiState.lastSummary)
                        }
                    },
                    modifier = Modifier.size(60.dp),
                    shape = CircleShape,
                    containerColor = colorResource(R.color.reply_button_background)
                ) {
                    Icon(imageVector = Icons.Filled.Edit, contentDescription = null)
                }
            }
        }
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(top = padding.calculateTopPadding())) {
            // The thread list is shown without an overscroll effect.
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                // The full scaffold padding is passed on so the list can apply the bottom inset
                // itself.
                ThreadListContent(
                    padding, uiState, downloadAttachment, context, navEditDraftScreen
                )
            }
            // One centered indicator covers both the thread load and an attachment download.
            if (uiState.isLoading || downLoadState.isLoading) {
                LoadingIndicator(Modifier.align(Alignment.Center))
            }
            // The error is mapped to a localized message through `ErrorResponse`, then cleared
            // right after the toast is shown.
            uiState.error?.let {
                Toast.makeText(
                    context, ErrorResponse.fromThrowable(it).getLocalizedMessage(), Toast.LENGTH_LONG
                ).show()
                cleanAfterShowError()
            }
            downLoadState.error?.let {
                // Every download error shows the same generic message, whatever the cause.
                Toast.makeText(context, stringResource(R.string.download_error_message), Toast.LENGTH_LONG).show()
                cleanAfterShowError()
            }
            // This runs during composition, so it fires on every recomposition while
            // `backToConversation` stays true.
            if (uiState.backToConversation && resultNavigator != null) {
                resultNavigator.navigateBack(true)
            }
        }
    }
}
