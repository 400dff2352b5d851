/*
 * Category read from the JSON keys CategoryId and Description; either may be null.
 */
package app.messages.model

import com.google.gson.annotations.SerializedName

data class MessageCategory(
        @SerializedName("CategoryId")
        val id: Int? = null,
        @SerializedName("Description")
        val description: String? = null
)
