/*
 * Paged folder listing request; unless the caller overrides them, it asks for page one with 100
 * records per page.
 */
package com.valnonix.mobilebankingkit.api.request.inbox

import com.google.gson.annotations.SerializedName
import app.messages.model.MessageFolder

data class MessageSummaryRequest(
    @SerializedName("FolderType")
    val folderType: MessageFolder? = null,
    @SerializedName("Page")
    val page: Int = 1,
    @SerializedName("RecordsPerPage")
    val recordsPerPage: Int = 100,
    @SerializedName("WorkspaceId")
    val workspaceId: Int? = null
)
