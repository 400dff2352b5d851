package com.valnonix.mobilebankingkit.api.response.engage.document

import cc.c_2

/**
 * Every field is nullable and defaults to null, so callers must null-check each.
 */
data class EngageDocumentResponse(
    @field:c_2("contentType")
    var contentType: ContentType? = null,
    @field:c_2("content")
    var content: String? = null,
    @field:c_2("url")
    var url: String? = null
)
