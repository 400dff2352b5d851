package com.valnonix.mobilebankingkit.api.response.firestore

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Items nest through children, which defaults to null, not an empty list.
 */
data class SideMenuItem(
    @JsonName("icon")
    val icon: String? = null,
    @JsonName("newIndicator")
    val newIndicator: Boolean? = null,
    @JsonName("label")
    val label: String = "",
    @JsonName("value")
    val value: String? = null,
    @JsonName("children")
    val childrenItems: List<SideMenuItem>? = null
)
