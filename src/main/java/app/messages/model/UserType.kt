package app.messages.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Serialized as the numeric code string in JsonName, not the name.
 */
enum class UserType(private var code: Int) {
    @JsonName("0")
    NOT_SET(0),
    @JsonName("1")
    USER(1),
    @JsonName("2")
    STAFF(2);

    companion object
}
