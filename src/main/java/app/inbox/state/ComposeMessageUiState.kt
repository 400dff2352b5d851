/*
 * Holds message-compose state: flags, per-field error text, an optional ErrorUiState, and two
 * observable snapshot lists.
 */
package app.inbox.state

import app.messages.model.UploadAttachment
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.BottomSheetItem

/**
 * copy() reuses the same list instances, so mutating a list shows in every copy.
 */
data class ComposeMessageUiState(
    val isLoading: Boolean = false,
    val uploadAttachmentList: SnapshotStateList<UploadAttachment> = SnapshotStateList(),
    val enquiryTypeList: SnapshotStateList<BottomSheetItem> = SnapshotStateList(),
    val enquiryError: String? = null,
    val subjectError: String? = null,
    val bodyError: String? = null,
    val isUploadComplete: Boolean = true,
    val errorUiState: ErrorUiState? = null,
)
