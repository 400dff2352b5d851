/*
 * Handles deregister request errors for CredentialsActivity by showing a failure toast there and
 * logging the throwable.
 */
package com.valnonix.mobilebankingkit

import logging.Logger
import io.reactivex.functions.Consumer

internal class DeregisterFailureListener(
    private val activity: CredentialsActivity
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        activity.showToast("Credential deregistration failed. Please check your internet connection.")
        Logger.log(throwable)
    }
}
