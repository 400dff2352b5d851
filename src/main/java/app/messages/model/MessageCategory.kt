package app.messages.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both fields are nullable with null defaults, so either may be absent.
 */
data class MessageCategory(
        @JsonName("CategoryId")
        val id: Int? = null,
        @JsonName("Description")
        val description: String? = null
)
