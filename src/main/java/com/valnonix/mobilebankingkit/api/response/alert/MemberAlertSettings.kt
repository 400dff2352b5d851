package com.valnonix.mobilebankingkit.api.response.alert

import Gf.h_2
import cc.c_2

/**
 * All fields default to null, so the alert flags can be null rather than false.
 */
data class MemberAlertSettings(


    @c_2("Id")
    val id: Float? = null,

    @c_2("Email")
    val email: String? = null,

    @c_2("SmsAlert")
    val smsAlertEnabled: Boolean? = null,

    @c_2("EmailAlert")
    val emailAlertEnabled: Boolean? = null,

    @c_2("PushNotifications")
    val pushNotificationsEnabled: Boolean? = null,

    @c_2("StartTime")
    val startTime: h_2? = null,

    @c_2("EndTime")
    val endTime: h_2? = null
)
