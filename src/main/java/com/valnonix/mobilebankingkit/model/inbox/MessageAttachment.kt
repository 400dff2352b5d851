/*
 * Holds one inbox attachment whose fields Gson fills from capitalized JSON keys, and which can be
 * passed between Android components as a Parcelable; only the id, the name and the derived
 * extension are public.
 */
package com.valnonix.mobilebankingkit.model.inbox

import org.threeten.bp.LocalDateTime
import android.os.Parcelable
import app.util.nullIfBlank
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The private date, deletion and old-id fields still count in equals, hashCode and parceling. For
 * "Report.PDF", substringAfterLast gives "PDF"; a name with no dot passes "" to nullIfBlank
 * instead.
 */
@Parcelize
data class MessageAttachment(
    @field:SerializedName("AttachmentId") val attachmentId: String? = null,
    @field:SerializedName("AttachmentName") val attachmentName: String? = null,
    @field:SerializedName("CreateDate") private val createDate: LocalDateTime? = null,
    @field:SerializedName("Deleted") private val isDeleted: Boolean? = null,
    @field:SerializedName("DeletedDate") private val deletedDate: LocalDateTime? = null,
    @field:SerializedName("OldId") private val oldId: String? = null,
) : Parcelable {

    // Lower-cased, trimmed text after the last "." of the attachment name
    val normalizedAttachmentName: String?
        get() = (attachmentName?.substringAfterLast(".", "")).nullIfBlank()?.lowercase()?.trim()
}
