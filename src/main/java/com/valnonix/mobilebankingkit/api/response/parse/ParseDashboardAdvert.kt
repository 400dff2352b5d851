/*
 * Describes one dashboard advert parsed from JSON: its title and subtitle, link, image and the
 * alignment that places it. Every field except order is nullable.
 */
package com.valnonix.mobilebankingkit.api.response.parse

import com.google.gson.annotations.SerializedName
import app.model.alert.Alignment
import app.model.alert.VerticalAlignment

/**
 * order is a non-null Int whose default is 0, so an advert built without an order gets 0.
 */
data class ParseDashboardAdvert(
    @SerializedName("applicationId")
    val applicationId: String? = null,
    @SerializedName("objectId")
    val objectId: String? = null,
    @SerializedName("verticalAlignment")
    val verticalAlignment: VerticalAlignment? = null,
    @SerializedName("horizontalAlignment")
    val horizontalAlignment: Alignment? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subTitle")
    val subTitle: String? = null,
    @SerializedName("advertURL")
    val advertURL: String? = null,
    @SerializedName("image")
    val parseImage: ParseImage? = null,
    @SerializedName("order")
    val order: Int = 0
)
