package com.valnonix.mobilebankingkit.api.request.inbox

import com.google.gson.annotations.SerializedName as JsonName
import app.messages.model.UserType

/**
 * Defaults to null, so MessageCategoryRequest() carries no category filter.
 */
data class MessageCategoryRequest(
    @JsonName("MailCategoryFilter")
    val mailCategoryFilter: UserType? = null
)
