/*
 * Holds the state for one secure-mail thread: a thread UI state and a separate attachment download
 * state, each exposed as a read-only StateFlow. Creating the model starts reloadThreads, which
 * fetches the thread's messages by the current summary's ticketId and updates the UI state.
 * downloadAttachment fetches an attachment's bytes, writes them under the cache directory and
 * opens the file. Both run in viewModelScope, and both log any exception and store it as an error.
 */
package app.renlefen.compose

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.openFile
import app.auth.coStreamFileToDisk
import app.inbox.state.ThreadUiState
import app.status2.LoadState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.valnonix.mobilebankingkit.model.inbox.MessageAttachment
import com.valnonix.mobilebankingkit.model.inbox.MessageSummary
import com.valnonix.mobilebankingkit.service.RenleFenService
import com.valnonix.mobilebankingkit.service.ServiceLocator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import org.threeten.bp.LocalDateTime
import java.io.File

class RenleFenThreadViewModel(lastSummary: MessageSummary) : ViewModel() {

    /**
     * Replaced when a forced reload returns a newer summary, so later loads use that summary's
     * ticketId.
     */
    private var lastSummary = lastSummary
    private val category = "secure_mail"

    private val uiState = MutableStateFlow(ThreadUiState(lastSummary = lastSummary))
    private val downloadState = MutableStateFlow(LoadState<String>())

    fun clearDownloadState() {
        // Resets the download to not loading with no data and also clears the thread error, so one
        // call dismisses either kind of error.
        downloadState.value = LoadState(error = null)
        uiState.value = uiState.value.copy(
            error = null
        )
    }

    fun downloadAttachment(attachment: MessageAttachment, context: Context) {
        // An attachment with no id is ignored and leaves downloadState unchanged.
        val attachmentId = attachment.attachmentId ?: return
        downloadState.value = LoadState(true)
        viewModelScope.launch {
            try {
                val data = ServiceLocator.securityService.getMessageAttachment(attachmentId)
                val inputStream = data.byteStream()
                val fileName = attachmentFileName(attachment.attachmentName)
                // Any failure in fetching, writing or opening skips to the catch, which leaves
                // data null.
                val file = coStreamFileToDisk(inputStream, fileName, context.cacheDir, category)
                openFile(context, file)
                downloadState.value = LoadState(false, data = file)
            } catch (e: Exception) {
                Logger.log(e)
                downloadState.value = LoadState(false, data = null, error = e)
            }
        }
    }

    private fun attachmentFileName(name: String?): String {
        // Only the last path segment is kept, so "a/b/report.pdf" becomes "report.pdf"; a blank
        // name, ".", ".." or a null name falls back to the current local date-time text.
        val baseName = name?.let { File(it).name }
        return if (baseName.isNullOrBlank() || baseName == "." || baseName == "..") {
            LocalDateTime.now().toString()
        } else {
            baseName
        }
    }

    fun observeDownloadState(): StateFlow<LoadState<String>> {
        return downloadState.asStateFlow()
    }

    fun observeUiState(): StateFlow<ThreadUiState> {
        return uiState.asStateFlow()
    }

    /**
     * Placed after the state fields so that uiState already exists when reloadThreads runs.
     */
    init {
        reloadThreads()
    }

    fun reloadThreads(forceApiRequest: Boolean = false) {
        uiState.value = uiState.value.copy(
            isLoading = true
        )
        viewModelScope.launch {
            try {
                // If the fresh summary is null, the previous one is kept.
                if (forceApiRequest) {
                    val newLastSummary =
                        ServiceLocator.securityService.getLastSummaryBy(this, lastSummary.ticketId)
                    if (newLastSummary != null) {
                        lastSummary = newLastSummary
                    }
                }
                val threads = ServiceLocator.securityService.getMessageDetails(
                    this,
                    lastSummary.ticketId,
                    false
                )
                // A non-empty result clears the service's cached summaries and flags the
                // conversation for reload; an empty result leaves threads as they were and asks to
                // return to the conversation.
                if (threads.isNotEmpty()) {
                    RenleFenService.clearMessageSummaries()
                    uiState.value = uiState.value.copy(
                        isLoading = false,
                        threads = threads.toCollection(SnapshotStateList()),
                        lastSummary = lastSummary,
                        needReloadConversation = true
                    )
                } else {
                    uiState.value = uiState.value.copy(
                        isLoading = false,
                        backToConversation = true
                    )
                }
            } catch (e: Exception) {
                Logger.log(e)
                // A failure clears threads to null.
                uiState.value = uiState.value.copy(
                    isLoading = false,
                    threads = null,
                    error = e
                )
            }
        }
    }

    fun setRefreshing(isWebViewRefreshing: Boolean) {
        uiState.value = uiState.value.copy(
            needReloadConversation = isWebViewRefreshing
        )
    }
}
