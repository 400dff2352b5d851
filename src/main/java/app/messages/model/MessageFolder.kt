package app.messages.model

import com.google.gson.annotations.SerializedName

/**
 * JSON carries each folder as its SerializedName digit, matching code.
 */
enum class MessageFolder (private var code: Int) {
    @SerializedName("0")
    INBOX(0),
    @SerializedName("1")
    OUTBOX(1),
    @SerializedName("2")
    SENT(2),
    @SerializedName("3")
    DRAFT(3);

    companion object
}
