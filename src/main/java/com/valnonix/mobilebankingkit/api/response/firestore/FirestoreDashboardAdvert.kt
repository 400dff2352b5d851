/*
 * Maps one dashboard advert record read through Gson. It holds the application and object ids, two
 * integer alignment values, the title texts, an advert link and an image as nullable fields, plus
 * an integer order.
 */
package com.valnonix.mobilebankingkit.api.response.firestore

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a key missing from the JSON leaves its field null, or 0 for
 * order.
 */
data class FirestoreDashboardAdvert(
    @field:SerializedName("applicationId")
    val applicationId: String? = null,
    @field:SerializedName("objectId")
    val objectId: String? = null,
    @field:SerializedName("verticalAlignment")
    val verticalAlignment: Int? = null,
    @field:SerializedName("horizontalAlignment")
    val horizontalAlignment: Int? = null,
    @field:SerializedName("title")
    val title: String? = null,
    @field:SerializedName("subTitle")
    val subTitle: String? = null,
    @field:SerializedName("advertURL")
    val advertURL: String? = null,
    @field:SerializedName("image")
    val image: String? = null,
    @field:SerializedName("order")
    val order: Int = 0
)
