package com.valnonix.mobilebankingkit.api.response.inbox

import cc.c_2

/**
 * A null isSuccessStatusCode is neither true nor false; test with == true.
 */
data class UploadAttachmentResponse(
    @c_2("IsSuccessStatusCode")
    val isSuccessStatusCode: Boolean? = null,
)
