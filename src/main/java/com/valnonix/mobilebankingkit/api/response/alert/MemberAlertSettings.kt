/*
 * Carries a member's alert delivery preferences, filled by Gson from capitalized JSON keys: which
 * channels are on (SMS, email, push) and a start and end time.
 */
package com.valnonix.mobilebankingkit.api.response.alert

import org.threeten.bp.LocalDateTime
import com.google.gson.annotations.SerializedName

/**
 * Id is read as a Float, so an id of 42 arrives as 42.0. StartTime and EndTime hold no time zone
 * or offset.
 */
data class MemberAlertSettings(


    @SerializedName("Id")
    val id: Float? = null,

    @SerializedName("Email")
    val email: String? = null,

    @SerializedName("SmsAlert")
    val smsAlertEnabled: Boolean? = null,

    @SerializedName("EmailAlert")
    val emailAlertEnabled: Boolean? = null,

    @SerializedName("PushNotifications")
    val pushNotificationsEnabled: Boolean? = null,

    @SerializedName("StartTime")
    val startTime: LocalDateTime? = null,

    @SerializedName("EndTime")
    val endTime: LocalDateTime? = null
)
