package app.auth

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Keys are capitalised in JSON; any missing key stays null.
 */
data class SubError(
    @JsonName("Message") val message: String? = null,
    @JsonName("Code") val code: String? = null,
    @JsonName("Type") val type: String? = null,
    @JsonName("Field") val field: String? = null
)
