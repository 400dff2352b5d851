package com.valnonix.mobilebankingkit.api.response.parse

import com.google.gson.annotations.SerializedName as JsonName
import app.model.alert.Alignment
import app.model.alert.VerticalAlignment

/**
 * Every field except order is nullable and defaults to null. A missing order becomes 0, the same
 * as an explicit 0.
 */
data class ParseDashboardAdvert(
    @JsonName("applicationId")
    val applicationId: String? = null,
    @JsonName("objectId")
    val objectId: String? = null,
    @JsonName("verticalAlignment")
    val verticalAlignment: VerticalAlignment? = null,
    @JsonName("horizontalAlignment")
    val horizontalAlignment: Alignment? = null,
    @JsonName("title")
    val title: String? = null,
    @JsonName("subTitle")
    val subTitle: String? = null,
    @JsonName("advertURL")
    val advertURL: String? = null,
    @JsonName("image")
    val parseImage: ParseImage? = null,
    @JsonName("order")
    val order: Int = 0
)
