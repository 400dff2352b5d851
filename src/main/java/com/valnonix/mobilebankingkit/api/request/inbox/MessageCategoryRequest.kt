/*
 * Request body carrying an optional mail category filter, serialized by Gson under the key
 * MailCategoryFilter.
 */
package com.valnonix.mobilebankingkit.api.request.inbox

import com.google.gson.annotations.SerializedName
import app.messages.model.UserType

data class MessageCategoryRequest(
    @SerializedName("MailCategoryFilter")
    val mailCategoryFilter: UserType? = null
)
