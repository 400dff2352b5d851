/*
 * Collects compose error signals: a Throwable, attachment-limit message text and boolean flags,
 * all defaulting to null or false.
 */
package app.inbox.state

data class ErrorUiState(
    val error: Throwable? = null,
    val showUploadAttachmentLimitError: String? = null,
    val showFailToUploadError: Boolean = false,
    val showUploadNotCompleteError: Boolean = false,
    val showDraftAttachmentWarning: Boolean = false,
    val isSendError: Boolean = false,
)
