/*
 * Holds an image reference from JSON: its "__type" marker, file name and url, all nullable.
 */
package com.valnonix.mobilebankingkit.api.response.parse

import com.google.gson.annotations.SerializedName

data class ParseImage(
    @SerializedName("__type")
    val type: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("url")
    val url: String? = null
)
