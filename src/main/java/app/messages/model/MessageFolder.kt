package app.messages.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * JSON carries each folder as its JsonName digit, matching code.
 */
enum class MessageFolder (private var code: Int) {
    @JsonName("0")
    INBOX(0),
    @JsonName("1")
    OUTBOX(1),
    @JsonName("2")
    SENT(2),
    @JsonName("3")
    DRAFT(3);

    companion object
}
