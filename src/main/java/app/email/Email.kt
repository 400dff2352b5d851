package app.email

import com.google.gson.annotations.SerializedName as JsonName

/**
 * @param name the sender's name.
 * @param email the sender's e-mail address.
 * @param phone the sender's phone number.
 * @param type the message type.
 * @param message the message text.
 * @param metadata additional key-value data.
 */
data class Email(
    @JsonName("name") val name: String = "",
    @JsonName("email") val email: String = "",
    @JsonName("phone") val phone: String = "",
    @JsonName("type") val type: String = "",
    @JsonName("message") val message: String = "",
    @JsonName("metadata") val metadata: Map<String, String> = emptyMap()
)
