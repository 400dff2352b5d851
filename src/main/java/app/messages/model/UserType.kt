package app.messages.model

import com.google.gson.annotations.SerializedName

/**
 * Serialized as the numeric code string in SerializedName, not the name.
 */
enum class UserType(private var code: Int) {
    @SerializedName("0")
    NOT_SET(0),
    @SerializedName("1")
    USER(1),
    @SerializedName("2")
    STAFF(2);

    companion object
}
