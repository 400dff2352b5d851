/*
 * Models one inbox message as Gson maps it from JSON, together with screen-only state, and lets it
 * travel inside an Android Parcel. The annotated constructor fields take their values from the
 * JSON keys named in SerializedName; the trailing, unannotated fields are marked local and are
 * mutable, so list screens can toggle them after loading. compareTo lets a list of messages be
 * sorted newest first. writeToParcel and MessageDetailsCreator.createFromParcel form a matched
 * pair: both walk the fields in the same order with the same null flags, so adding, removing or
 * moving a field in one means the same change in the other, or every later value is read from the
 * wrong position.
 */
package com.valnonix.mobilebankingkit.model.inbox

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import android.os.Parcel
import android.os.Parcelable
import app.messages.model.MessageFolder
import app.messages.model.MessageStatus
import app.util.DateFormats
import com.valnonix.mobilebankingkit.utils.gson.AvoidStringTypeAdapterFactory
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

/**
 * The numeric ids (messageNodeId, messageId, identifier, ticketId) are Double, and the Parcel code
 * writes them with writeDouble to match. Only readWhen and the local fields can change after
 * construction. attachmentCount and attachmentList are separate values, and nothing here keeps
 * them in step.
 */
data class MessageDetails(
    @JsonAdapter(AvoidStringTypeAdapterFactory::class)
    @field:SerializedName("Body")
    val body: String = "",
    @field:SerializedName("AttachedFileIds")
    val attachmentIds: List<String> = listOf(),
    @field:SerializedName("MessageNodeId")
    val messageNodeId: Double? = null,
    @field:SerializedName("Priority")
    val priority: Int? = null,
    @field:SerializedName("CategoryId")
    val categoryId: Int? = null,
    @field:SerializedName("Subject")
    val subject: String? = null,
    @field:SerializedName("Status")
    val status: MessageStatus? = null,
    @field:SerializedName("ReadWhen")
    var readWhen: String? = null,
    @field:SerializedName("AllocatedWhen")
    val allocatedWhen: LocalDateTime? = null,
    @field:SerializedName("IsInformation")
    val isInformation: Boolean? = null,
    @field:SerializedName("IsBroadcast")
    val isBroadcast: Boolean? = null,
    @field:SerializedName("Sent")
    val sentTime: LocalDateTime? = null,
    @field:SerializedName("MessageId")
    val messageId: Double? = null,
    @field:SerializedName("IsImportant")
    val isImportant: Boolean? = null,
    @field:SerializedName("NotificationShown")
    val isNotificationShown: Boolean? = null,
    @field:SerializedName("CategoryDescription")
    val categoryDescription: String? = null,
    @field:SerializedName("StaffName")
    val staffName: String? = null,
    @field:SerializedName("SentWhenText")
    val sendWhenText: String? = null,
    @field:SerializedName("ReplyMade")
    val isReplyMade: Boolean? = null,
    @field:SerializedName("MessageAllocated")
    val isMessageAllocated: Boolean? = null,
    @field:SerializedName("Identifier")
    val identifier: Double? = null,
    @field:SerializedName("TicketId")
    val ticketId: Double? = null,
    @field:SerializedName("CreatedByType")
    val createdByType: String? = null,
    @field:SerializedName("UserName")
    val username: String? = null,
    @field:SerializedName("AttachmentCount")
    val attachmentCount: Int = 0,
    @field:SerializedName("CanSaveDraft")
    val canSaveDraft: Boolean? = null,

    /**
     * local fields
     */
    val attachmentList: MutableList<MessageAttachment> = ArrayList(),
    /**
     * local fields
     */
    var enableMarkAndDelete: Boolean = false,
    var selected: Boolean = false,
    var isDraft: Boolean = false,
    var folderType: MessageFolder? = null
) : Comparable<MessageDetails>, Parcelable {

    // Returns false both when createdByType is null and when it holds any string other than
    // exactly "U".
    fun isCreatedByUser() = createdByType == "U"

    // Returns null when sentTime is null. Otherwise the year is left out when it equals the
    // current year from the device Calendar; this means the same message can show a different
    // label once the calendar year changes.
    fun formatSentDate(): String? {
        val sentTime = sentTime

        return sentTime?.let {
            // Calendar.getInstance() uses the device's default time zone. sentTime is a
            // LocalDateTime, so no zone conversion happens before the years are compared.
            if (it.getYear() == Calendar.getInstance()[Calendar.YEAR]) {
                // "MMM d" gives an abbreviated English month followed by the day, with no zero
                // padding and no year.
                DateFormats.formatDate(it, DateTimeFormatter.ofPattern("MMM d", Locale.ENGLISH))
            }else {
                // "MMM d yyyy" adds the four-digit year. Both branches give English month names,
                // even though they use different Locale constants.
                DateFormats.formatDate(it, DateTimeFormatter.ofPattern("MMM d yyyy", Locale.UK))
            }
        }

    }

    // Unlike formatSentDate, always includes the year and puts the day first. Returns null when
    // sentTime is null.
    fun formatSentDateFull(): String? {
        val sentTime = sentTime

        return sentTime?.let {
            DateFormats.formatDate(it, DateTimeFormatter.ofPattern("d MMM yyyy", Locale.UK))
        }
    }

    // Newest first; a message with no sent time orders before any message that has one.
    override operator fun compareTo(other: MessageDetails): Int {
        val current = sentTime ?: return if (other.sentTime == null) 0 else -1
        val compareTo = other.sentTime ?: return 1

        // Compares other to this rather than this to other, which reverses the natural order. If
        // this was sent later than other, the result is negative, so this sorts first.
        return compareTo.compareTo(current)
        }

    // Nullable primitives and Booleans are written as an int flag (0 for null, 1 for present)
    // followed by the value; Booleans store their value as 1 or 0. Enums are written by name.
    // Strings need no flag, because writeString carries null itself.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.body)
        dest.writeStringList(this.attachmentIds)
        if (this.messageNodeId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(this.messageNodeId!!)
        }
        if (this.priority == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.priority!!)
        }
        if (this.categoryId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.categoryId!!)
        }
        dest.writeString(this.subject)
        if (this.status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Stored by name, so renaming a MessageStatus constant makes the reader's valueOf fail
            // on parcels written before the rename.
            dest.writeString(status!!.name)
        }

        dest.writeString(this.readWhen)
        // Relies on LocalDateTime being Serializable. A null value is written as null and read back as
        // null, so this field needs no presence flag.
        dest.writeSerializable(this.allocatedWhen)
        if (this.isInformation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (this.isInformation!!) 1 else 0)
        }
        if (this.isBroadcast == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (this.isBroadcast!!) 1 else 0)
        }
        // Like allocatedWhen, this is written with writeSerializable and has no presence flag.
        dest.writeSerializable(this.sentTime)
        if (this.messageId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(this.messageId!!)
        }
        if (this.isImportant == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (this.isImportant!!) 1 else 0)
        }
        if (this.isNotificationShown == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (this.isNotificationShown!!) 1 else 0)
        }
        dest.writeString(this.categoryDescription)
        dest.writeString(this.staffName)
        dest.writeString(this.sendWhenText)
        if (this.isReplyMade == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (this.isReplyMade!!) 1 else 0)
        }
        if (this.isMessageAllocated == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (this.isMessageAllocated!!) 1 else 0)
        }
        if (this.identifier == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(this.identifier!!)
        }
        if (this.ticketId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(this.ticketId!!)
        }
        dest.writeString(this.createdByType)
        dest.writeString(this.username)
        // A non-null Int, so it is written without the presence flag that priority and categoryId
        // use.
        dest.writeInt(this.attachmentCount)
        if (this.canSaveDraft == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (this.canSaveDraft!!) 1 else 0)
        }
        // The size is written first, so the reader knows how many attachments follow. Each
        // attachment is written inline with its own writeToParcel rather than writeParcelable, so
        // no class name is stored, and the reader must call MessageAttachment's creator directly.
        dest.writeInt(this.attachmentList.size)
        for (i in attachmentList.indices) {
            attachmentList[i].writeToParcel(dest, flags)
        }
        // The local Booleans cannot be null, so each one is a single int with no presence flag.
        dest.writeInt(if (this.enableMarkAndDelete) 1 else 0)
        dest.writeInt(if (this.selected) 1 else 0)
        dest.writeInt(if (this.isDraft) 1 else 0)
        if (this.folderType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(folderType!!.name)
        }
    }

    // Returning 0 declares that the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Every read below mirrors one write in writeToParcel, in the same position.
    class MessageDetailsCreator : Parcelable.Creator<MessageDetails> {
        override fun createFromParcel(`in`: Parcel): MessageDetails {
            // body was written from a non-null String, so reading it back gives a non-null value.
            // The !! only throws if the parcel is misaligned or was written by something else.
            val body = `in`.readString()!!
            // Paired with writeStringList on the write side. The !! relies on attachmentIds being
            // non-null when it was written.
            val attachmentIds = `in`.createStringArrayList()!!
            var messageNodeId: Double? = null
            // A non-zero flag means a value follows. With a zero flag, nothing more is read and
            // the field stays null.
            if (`in`.readInt() != 0) {
                messageNodeId = `in`.readDouble()
            }
            var priority: Int? = null
            if (`in`.readInt() != 0) {
                priority = `in`.readInt()
            }
            var categoryId: Int? = null
            if (`in`.readInt() != 0) {
                categoryId = `in`.readInt()
            }
            val subject = `in`.readString()
            var status: MessageStatus? = null
            if (`in`.readInt() != 0) {
                // valueOf throws IllegalArgumentException if the stored name matches no
                // MessageStatus constant.
                status = MessageStatus.valueOf(`in`.readString()!!)
            }
            val readWhen = `in`.readString()
            // readSerializable returns null for a null that was written, and the nullable cast
            // lets that through.
            val allocatedWhen: LocalDateTime? = `in`.readSerializable() as LocalDateTime?
            var isInformation: Boolean? = null
            if (`in`.readInt() != 0) {
                isInformation = `in`.readInt() != 0
            }
            var isBroadcast: Boolean? = null
            if (`in`.readInt() != 0) {
                isBroadcast = `in`.readInt() != 0
            }
            val sentTime: LocalDateTime? = `in`.readSerializable() as LocalDateTime?
            var messageId: Double? = null
            if (`in`.readInt() != 0) {
                messageId = `in`.readDouble()
            }
            var isImportant: Boolean? = null
            if (`in`.readInt() != 0) {
                isImportant = `in`.readInt() != 0
            }
            var isNotificationShown: Boolean? = null
            if (`in`.readInt() != 0) {
                isNotificationShown = `in`.readInt() != 0
            }
            val categoryDescription = `in`.readString()
            val staffName = `in`.readString()
            val sendWhenText = `in`.readString()
            var isReplyMade: Boolean? = null
            if (`in`.readInt() != 0) {
                isReplyMade = `in`.readInt() != 0
            }
            var isMessageAllocated: Boolean? = null
            if (`in`.readInt() != 0) {
                isMessageAllocated = `in`.readInt() != 0
            }
            var identifier: Double? = null
            if (`in`.readInt() != 0) {
                identifier = `in`.readDouble()
            }
            var ticketId: Double? = null
            if (`in`.readInt() != 0) {
                ticketId = `in`.readDouble()
            }
            val createdByType = `in`.readString()
            val username = `in`.readString()
            // Read without a flag, matching the plain writeInt on the write side.
            val attachmentCount = `in`.readInt()
            var canSaveDraft: Boolean? = null
            if (`in`.readInt() != 0) {
                canSaveDraft = `in`.readInt() != 0
            }
            val attachmentList: MutableList<MessageAttachment> = ArrayList()
            val attachmentListSize = `in`.readInt()
            for (i in 0 until attachmentListSize) {
                // parcelableCreator finds MessageAttachment's creator, which matches the inline
                // writeToParcel calls on the write side. A size of zero leaves the list empty.
                attachmentList.add(parcelableCreator<MessageAttachment>().createFromParcel(`in`))
            }
            val enableMarkAndDelete = `in`.readInt() != 0
            val selected = `in`.readInt() != 0
            val draft = `in`.readInt() != 0
            var type: MessageFolder? = null
            if (`in`.readInt() != 0) {
                // Like status, folderType is rebuilt by name and throws if no MessageFolder
                // constant has that name.
                type = MessageFolder.valueOf(`in`.readString()!!)
            }
            // Arguments are positional, so they must follow the primary constructor's parameter
            // order exactly. Swapping two values of the same type, such as staffName and
            // categoryDescription, would still compile but would store each value in the wrong
            // field.
            return MessageDetails(
                body,
                attachmentIds,
                messageNodeId,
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
                canSaveDraft,
                attachmentList,
                enableMarkAndDelete,
                selected,
                draft,
                type
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int): Array<MessageDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field on MessageDetails itself. That is where the
         * Android Parcelable machinery looks for the creator when it rebuilds the object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MessageDetails> = MessageDetailsCreator()
    }
}
