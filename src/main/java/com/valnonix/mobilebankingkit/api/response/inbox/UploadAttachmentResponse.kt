/*
 * Tells whether an attachment upload succeeded through "IsSuccessStatusCode", which is null when
 * the field is missing.
 */
package com.valnonix.mobilebankingkit.api.response.inbox

import com.google.gson.annotations.SerializedName

data class UploadAttachmentResponse(
    @SerializedName("IsSuccessStatusCode")
    val isSuccessStatusCode: Boolean? = null,
)
