/*
 * Logs a failure to set the push notification ID, including the throwable's string form.
 */
package com.valnonix.mobilebankingkit.service

import app.logging.Logger2

object PushIdErrorLogger {
    fun logPushIdError(error: Throwable) {
        Logger2.error("DeviceService Failed to set push notification ID. $error")
    }
}
