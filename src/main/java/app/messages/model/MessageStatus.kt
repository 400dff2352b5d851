package app.messages.model

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName equals the entry's code; JSON uses that digit, not the name.
 */
enum class MessageStatus(private var code: Int) {
    @SerializedName("0")
    UNREAD(0),
    @SerializedName("1")
    READ(1),
    @SerializedName("2")
    INFORMATION(2),
    @SerializedName("3")
    BROADCAST(3),
    @SerializedName("4")
    SENT(4),
    @SerializedName("5")
    STAFF_READ(5),
    @SerializedName("6")
    UNKNOWN(6),
    @SerializedName("7")
    DRAFT(7);

    companion object
}
