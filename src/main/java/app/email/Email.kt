package app.email

import com.google.gson.annotations.SerializedName

/**
 * @param name the sender's name.
 * @param email the sender's e-mail address.
 * @param phone the sender's phone number.
 * @param type the message type.
 * @param message the message text.
 * @param metadata additional key-value data.
 */
data class Email(
    @SerializedName("name") val name: String = "",
    @SerializedName("email") val email: String = "",
    @SerializedName("phone") val phone: String = "",
    @SerializedName("type") val type: String = "",
    @SerializedName("message") val message: String = "",
    @SerializedName("metadata") val metadata: Map<String, String> = emptyMap()
)
