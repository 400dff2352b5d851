/*
 * Holds one app-feedback submission that Gson serializes, pairing the caller's own fields with
 * device details read from android.os.Build when the object is created.
 */
package com.valnonix.mobilebankingkit.api.request.engage.appfeedback

import android.os.Build
import com.google.gson.annotations.SerializedName
import com.valnonix.mobilebankingkit.api.request.engage.EngageDevicePlatform

/**
 * The feedbackType and platform fields store enum ordinals, so reordering the EngageFeedbackType
 * or EngageDevicePlatform constants changes the numbers sent. Under Gson's default settings,
 * nullable fields left null are left out of the JSON.
 */
data class EngageAppFeedbackRequest(
    @field:SerializedName("feedbackType")
    var feedbackType: Int = EngageFeedbackType.Undefined.ordinal,
    @field:SerializedName("token")
    var apiToken: String? = null,
    @field:SerializedName("name")
    var name: String? = null,
    @field:SerializedName("contact")
    var contact: String? = null,
    @field:SerializedName("message")
    var message: String? = null,
    @field:SerializedName("appVersion")
    var appVersion: String = "10.10b2",
    @field:SerializedName("brand")
    var brand: String = Build.BRAND,
    @field:SerializedName("device")
    var device: String = Build.DEVICE,
    @field:SerializedName("manufacturer")
    var manufacturer: String = Build.MANUFACTURER,
    @field:SerializedName("model")
    var model: String = Build.MODEL,
    @field:SerializedName("loggedIn")
    var loggedIn: Boolean? = null,
    @field:SerializedName("osVersion")
    var osVersion: String = Build.VERSION.RELEASE,
    @field:SerializedName("platform")
    var platform: Int = EngageDevicePlatform.Android.ordinal,
    @field:SerializedName("orientation")
    var orientation: String = "Portrait"
)
