/*
 * Holds a document reply read by Gson: a content type, inline content and a url, each nullable and
 * null when its key is absent.
 */
package com.valnonix.mobilebankingkit.api.response.engage.document

import com.google.gson.annotations.SerializedName

data class EngageDocumentResponse(
    @field:SerializedName("contentType")
    var contentType: ContentType? = null,
    @field:SerializedName("content")
    var content: String? = null,
    @field:SerializedName("url")
    var url: String? = null
)
