package com.valnonix.mobilebankingkit.api.request.engage.appfeedback

import android.os.Build
import com.google.gson.annotations.SerializedName as JsonName
import com.valnonix.mobilebankingkit.api.request.engage.EngageDevicePlatform

/**
 * Enum fields are sent as ordinals, so reordering EngageFeedbackType or EngageDevicePlatform
 * constants changes what the server receives. Device fields default to android.os.Build values
 * read when the object is constructed, and orientation defaults to Portrait.
 */
data class EngageAppFeedbackRequest(
    @field:JsonName("feedbackType")
    var feedbackType: Int = EngageFeedbackType.Undefined.ordinal,
    @field:JsonName("token")
    var apiToken: String? = null,
    @field:JsonName("name")
    var name: String? = null,
    @field:JsonName("contact")
    var contact: String? = null,
    @field:JsonName("message")
    var message: String? = null,
    @field:JsonName("appVersion")
    var appVersion: String = "10.10b2",
    @field:JsonName("brand")
    var brand: String = Build.BRAND,
    @field:JsonName("device")
    var device: String = Build.DEVICE,
    @field:JsonName("manufacturer")
    var manufacturer: String = Build.MANUFACTURER,
    @field:JsonName("model")
    var model: String = Build.MODEL,
    @field:JsonName("loggedIn")
    var loggedIn: Boolean? = null,
    @field:JsonName("osVersion")
    var osVersion: String = Build.VERSION.RELEASE,
    @field:JsonName("platform")
    var platform: Int = EngageDevicePlatform.Android.ordinal,
    @field:JsonName("orientation")
    var orientation: String = "Portrait"
)
