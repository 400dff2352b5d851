package com.valnonix.mobilebankingkit.api.response.parse

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The "__type" key maps to type, and all three fields may be null.
 */
data class ParseImage(
    @JsonName("__type")
    val type: String? = null,
    @JsonName("name")
    val name: String? = null,
    @JsonName("url")
    val url: String? = null
)
