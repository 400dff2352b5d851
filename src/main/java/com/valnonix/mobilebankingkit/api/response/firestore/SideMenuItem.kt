/*
 * Gson model of one side menu entry that nests: childrenItems holds more SideMenuItem entries, and
 * null means the JSON gave no children.
 */
package com.valnonix.mobilebankingkit.api.response.firestore

import com.google.gson.annotations.SerializedName

data class SideMenuItem(
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("newIndicator")
    val newIndicator: Boolean? = null,
    @SerializedName("label")
    val label: String = "",
    @SerializedName("value")
    val value: String? = null,
    @SerializedName("children")
    val childrenItems: List<SideMenuItem>? = null
)
