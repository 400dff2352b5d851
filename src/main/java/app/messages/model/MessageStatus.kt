package app.messages.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Each JsonName equals the entry's code; JSON uses that digit, not the name.
 */
enum class MessageStatus(private var code: Int) {
    @JsonName("0")
    UNREAD(0),
    @JsonName("1")
    READ(1),
    @JsonName("2")
    INFORMATION(2),
    @JsonName("3")
    BROADCAST(3),
    @JsonName("4")
    SENT(4),
    @JsonName("5")
    STAFF_READ(5),
    @JsonName("6")
    UNKNOWN(6),
    @JsonName("7")
    DRAFT(7);

    companion object
}
