/*
 * Holds one inbox list entry that Gson builds from JSON, and lets it travel between Android
 * components as a Parcelable. Besides the data, it offers two display formats for the sent time,
 * an ordering that puts the newest messages first, and a check for whether a message counts as
 * read. writeToParcel and CREATOR.createFromParcel are hand-written mirrors of each other. They
 * must write and read the same fields in the same order, with the same encoding for each field.
 * Nullable numbers, booleans and enums are stored as a 0/1 presence int, followed by the value
 * only when the flag is 1.
 */
package com.valnonix.mobilebankingkit.model.inbox

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import android.os.Parcel
import android.os.Parcelable
import app.messages.model.MessageFolder
import app.messages.model.MessageStatus
import app.util.DateFormats
import app.util.nullIfBlank
import com.valnonix.mobilebankingkit.utils.gson.AvoidStringTypeAdapterFactory
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.JsonAdapter
import java.util.Calendar
import java.util.Locale

/**
 * Inbox list entry built from JSON through the SerializedName keys. The fields without a SerializedName only
 * get set locally and are carried across the parcel.
 */
data class MessageSummary(
    @field:SerializedName("MessageNodeId") val nodeId: Double? = null,
    @field:SerializedName("Priority") val priority: Int? = null,
    @field:SerializedName("CategoryId") val categoryId: Int? = null,
    @field:SerializedName("Subject") val subject: String? = null,
    @field:SerializedName("Status") val status: MessageStatus? = null,
    @field:SerializedName("ReadWhen") var readWhen: String? = null,
    @field:SerializedName("AllocatedWhen") val allocatedWhen: LocalDateTime? = null,
    @field:SerializedName("IsInformation") val isInformation: Boolean? = null,
    @field:SerializedName("IsBroadcast") val isBroadcast: Boolean? = null,
    @field:SerializedName("Sent") val sentTime: LocalDateTime? = null,
    @field:SerializedName("MessageId") val messageId: Double? = null,
    @field:SerializedName("IsImportant") val isImportant: Boolean? = null,
    @field:SerializedName("NotificationShown") val isNotificationShown: Boolean? = null,
    @field:SerializedName("CategoryDescription")
    @field:JsonAdapter(AvoidStringTypeAdapterFactory::class)
    val categoryDescription: String? = null,
    @field:SerializedName("StaffName") val staffName: String? = null,
    @field:SerializedName("SentWhenText") val sendWhenText: String? = null,
    @field:SerializedName("ReplyMade") val isReplyMade: Boolean? = null,
    @field:SerializedName("MessageAllocated") val isMessageAllocated: Boolean? = null,
    @field:SerializedName("Identifier") val identifier: Double? = null,
    @field:SerializedName("TicketId") val ticketId: Double? = null,
    @field:SerializedName("CreatedByType") val createdByType: String? = null,
    @field:SerializedName("UserName") val username: String? = null,
    @field:SerializedName("AttachmentCount") val attachmentCount: Int = 0,
    var isCreatedByUser: Boolean = false,
    var hasDraft: Boolean = false,
    var folderType: MessageFolder? = null,
    var showIndicator: Boolean = false,
    var threadCount: Int = 1,

    val isEditing: Boolean = false,
    val selected: Boolean = false
) : Comparable<MessageSummary>, Parcelable {
    // Picks the pattern by comparing the sent year with the device's current year from Calendar. A
    // message from this year shows only month and day (English "MMM d"), while an older one also
    // shows the year (UK "MMM d yyyy"). Returns null when sentTime is null.
    fun formatSentTime(): String? {
        return sentTime?.let {
            if (it.year == Calendar.getInstance()[Calendar.YEAR]) {
                val formatter = DateTimeFormatter.ofPattern("MMM d", Locale.ENGLISH)
                DateFormats.formatDate(it, formatter)
            } else {
                val formatter = DateTimeFormatter.ofPattern("MMM d yyyy", Locale.UK)
                DateFormats.formatDate(it, formatter)
            }
        }
    }

    // Always includes the year and puts the day first, whatever year the message was sent in; null
    // when sentTime is null.
    fun formatSentDate(): String? {
        return sentTime?.let {
            val formatter = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.UK)
            DateFormats.formatDate(it, formatter)
        }
    }

    // Newest first; messages without a sent time come before those with one.
    override fun compareTo(other: MessageSummary): Int {
        // With both times present, the comparison is reversed (other against this), so a later
        // sentTime gives a negative result and sorts earlier. Two missing times compare as 0. A
        // present time against a missing one returns 1. Equal times also give 0, so a stable sort
        // keeps their input order.
        val first = sentTime ?: return if (other.sentTime == null) 0 else -1
        return other.sentTime?.compareTo(first) ?: 1
    }

    // The first clause counts readWhen only when nullIfBlank yields non-null. Drafts and messages
    // created by the user count as read whatever readWhen holds.
    fun isReadOrDraft(): Boolean {
        return readWhen.nullIfBlank() != null
                || status == MessageStatus.DRAFT
                || isCreatedByUser
    }

    // 0 means the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The sequence here is the wire format read by CREATOR.createFromParcel. Any field added,
    // removed or moved must change in both places at the same position, or every later read is
    // shifted.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Presence-flag pattern: a null value writes only 0, while for example nodeId 42.0 writes
        // 1 and then the double 42.0.
        if (nodeId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(nodeId)
        }
        if (priority == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(priority)
        }
        if (categoryId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(categoryId)
        }
        // writeString accepts null, so String fields need no presence flag.
        dest.writeString(subject)
        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum is stored by its constant name, and the reader rebuilds it with valueOf.
            // That means the name must still exist on the reading side, or valueOf throws.
            dest.writeString(status.name)
        }
        dest.writeString(readWhen)
        // writeSerializable accepts null, so both LocalDateTime fields skip the presence flag. They are
        // read back with readSerializable and a nullable cast.
        dest.writeSerializable(allocatedWhen)
        // Nullable booleans take two ints: the presence flag, then 1 for true or 0 for false.
        if (isInformation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isInformation) 1 else 0)
        }
        if (isBroadcast == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isBroadcast) 1 else 0)
        }
        dest.writeSerializable(sentTime)
        if (messageId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(messageId)
        }
        if (isImportant == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isImportant) 1 else 0)
        }
        if (isNotificationShown == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isNotificationShown) 1 else 0)
        }
        dest.writeString(categoryDescription)
        dest.writeString(staffName)
        dest.writeString(sendWhenText)
        if (isReplyMade == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isReplyMade) 1 else 0)
        }
        if (isMessageAllocated == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isMessageAllocated) 1 else 0)
        }
        if (identifier == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(identifier)
        }
        if (ticketId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(ticketId)
        }
        dest.writeString(createdByType)
        dest.writeString(username)
        // Non-null Int and Boolean fields are written directly, with no flag; booleans become 1 or
        // 0.
        dest.writeInt(attachmentCount)
        dest.writeInt(if (isCreatedByUser) 1 else 0)
        dest.writeInt(if (hasDraft) 1 else 0)
        // Copied to a local because folderType is a var property, which Kotlin will not smart-cast
        // to non-null.
        val folder = folderType
        if (folder == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(folder.name)
        }
        dest.writeInt(if (showIndicator) 1 else 0)
        dest.writeInt(threadCount)
        // The UI flags isEditing and selected are also carried, so a restored entry keeps its
        // editing and selection state.
        dest.writeInt(if (isEditing) 1 else 0)
        dest.writeInt(if (selected) 1 else 0)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field on the class, which is where Android looks
         * for a Parcelable creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MessageSummary> = object : Parcelable.Creator<MessageSummary> {
            override fun createFromParcel(parcelable: Parcel): MessageSummary {
                // Each readInt that tests a flag consumes that int, so the following read lands on
                // the value only when the flag was 1, matching the writer.
                val nodeId: Double?
                if (parcelable.readInt() == 0) nodeId = null else nodeId = parcelable.readDouble()
                val priority: Int?
                if (parcelable.readInt() == 0) priority = null else priority = parcelable.readInt()
                val categoryId: Int?
                if (parcelable.readInt() == 0) categoryId = null else categoryId = parcelable.readInt()
                val subject = parcelable.readString()
                val status: MessageStatus?
                status = if (parcelable.readInt() == 0) null else MessageStatus.valueOf(parcelable.readString()!!)
                val readWhen = parcelable.readString()
                // readSerializable returns null for a null written by writeSerializable, so the
                // cast is to a nullable type.
                val allocatedWhen = parcelable.readSerializable() as LocalDateTime?
                val isInformation: Boolean?
                isInformation = if (parcelable.readInt() == 0) null else parcelable.readInt() != 0
                val isBroadcast: Boolean?
                isBroadcast = if (parcelable.readInt() == 0) null else parcelable.readInt() != 0
                val sentTime = parcelable.readSerializable() as LocalDateTime?
                val messageId: Double?
                if (parcelable.readInt() == 0) messageId = null else messageId = parcelable.readDouble()
                // Nullable booleans read the flag first and then the stored 1 or 0, where any
                // non-zero value means true.
                val isImportant: Boolean?
                isImportant = if (parcelable.readInt() == 0) null else parcelable.readInt() != 0
                val isNotificationShown: Boolean?
                isNotificationShown = if (parcelable.readInt() == 0) null else parcelable.readInt() != 0
                val categoryDescription = parcelable.readString()
                val staffName = parcelable.readString()
                val sendWhenText = parcelable.readString()
                val isReplyMade: Boolean?
                isReplyMade = if (parcelable.readInt() == 0) null else parcelable.readInt() != 0
                val isMessageAllocated: Boolean?
                isMessageAllocated = if (parcelable.readInt() == 0) null else parcelable.readInt() != 0
                val identifier: Double?
                if (parcelable.readInt() == 0) identifier = null else identifier = parcelable.readDouble()
                val ticketId: Double?
                if (parcelable.readInt() == 0) ticketId = null else ticketId = parcelable.readDouble()
                val createdByType = parcelable.readString()
                val username = parcelable.readString()
                val attachmentCount = parcelable.readInt()
                // These non-null booleans have no flag; any non-zero int is read as true.
                val isCreatedByUser = parcelable.readInt() != 0
                val hasDraft: Boolean = parcelable.readInt() != 0
                // Mirrors the writer's flag-then-name encoding for folderType, and also relies on
                // valueOf finding the name.
                val folderTypeValue: MessageFolder?
                if (parcelable.readInt() == 0) {
                    folderTypeValue = null
                } else {
                    folderTypeValue = MessageFolder.valueOf(parcelable.readString()!!)
                }
                val showIndicator: Boolean = parcelable.readInt() != 0
                // A threadCount read from the parcel replaces the constructor default of 1.
                val threadCount = parcelable.readInt()
                val isEditing: Boolean = parcelable.readInt() != 0
                val selected: Boolean = parcelable.readInt() != 0
                // The positional arguments rely on the constructor's parameter order, including
                // folderTypeValue placed between the named ones. Reordering constructor parameters
                // would silently change which value lands where, wherever the types line up.
                val mSummary = MessageSummary(
                    nodeId,
                    priority,
                    categoryId,
                    subject,
                    status,
                    readWhen,
                    allocatedWhen,
                    isInformation,
                    isBroadcast,
                    sentTime,
                    messageId,
                    isImportant,
                    isNotificationShown,
                    categoryDescription,
                    staffName,
                    sendWhenText,
                    isReplyMade,
                    isMessageAllocated,
                    identifier,
                    ticketId,
                    createdByType,
                    username,
                    attachmentCount,
                    isCreatedByUser = isCreatedByUser,
                    hasDraft = hasDraft,
                    folderTypeValue,
                    showIndicator = showIndicator,
                    threadCount = threadCount,
                    isEditing = isEditing,
                    selected = selected
                )
                return mSummary
            }

            // Returns an array of nulls that the Parcel machinery fills in.
            override fun newArray(size: Int): Array<MessageSummary?> {
                return arrayOfNulls(size)
            }
        }
    }
}
