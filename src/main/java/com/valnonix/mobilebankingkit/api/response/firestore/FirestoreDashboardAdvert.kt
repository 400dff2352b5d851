package com.valnonix.mobilebankingkit.api.response.firestore

import cc.c_2

/**
 * order is the only non-nullable field and defaults to 0. Every other field defaults to null and
 * needs a null check.
 */
data class FirestoreDashboardAdvert(
    @field:c_2("applicationId")
    val applicationId: String? = null,
    @field:c_2("objectId")
    val objectId: String? = null,
    @field:c_2("verticalAlignment")
    val verticalAlignment: Int? = null,
    @field:c_2("horizontalAlignment")
    val horizontalAlignment: Int? = null,
    @field:c_2("title")
    val title: String? = null,
    @field:c_2("subTitle")
    val subTitle: String? = null,
    @field:c_2("advertURL")
    val advertURL: String? = null,
    @field:c_2("image")
    val image: String? = null,
    @field:c_2("order")
    val order: Int = 0
)
