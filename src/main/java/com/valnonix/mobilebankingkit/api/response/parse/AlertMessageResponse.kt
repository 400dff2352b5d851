/*
 * Wraps the alert messages found under the JSON key "result". The list is empty when built with
 * defaults.
 */
package com.valnonix.mobilebankingkit.api.response.parse

import com.google.gson.annotations.SerializedName
import app.model.alert.AlertMessage

data class AlertMessageResponse(
    @SerializedName("result")
    val alertMessages: List<AlertMessage> = listOf()
)
