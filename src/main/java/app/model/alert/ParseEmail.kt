/*
 * Holds a message with optional contact fields, type and string metadata; Gson fills the property
 * log from the JSON key analyticsLog, not log.
 */
package app.model.alert

import com.google.gson.annotations.SerializedName

data class ParseEmail(
    @SerializedName("message") val message: String,
    @SerializedName("email") val email: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("metadata") val metadata: Map<String, String>?,
    @SerializedName("analyticsLog") val log: List<String>
)
