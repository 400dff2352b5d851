package com.valnonix.mobilebankingkit.api.request.inbox

import com.google.gson.annotations.SerializedName as JsonName
import app.messages.model.MessageFolder

/**
 * Defaults to page 1 at 100 records per page; other fields stay null.
 */
data class MessageSummaryRequest(
    @JsonName("FolderType")
    val folderType: MessageFolder? = null,
    @JsonName("Page")
    val page: Int = 1,
    @JsonName("RecordsPerPage")
    val recordsPerPage: Int = 100,
    @JsonName("WorkspaceId")
    val workspaceId: Int? = null
)
