package com.valnonix.mobilebankingkit

import logging.Logger
import Pd.c_2

internal class DeregisterFailureListener(
    private val activity: CredentialsActivity
) : c_2<Throwable> {
    /**
     * Tells the user first, then logs the throwable.
     */
    override fun accept(throwable: Throwable) {
        activity.showMessage("Credential deregistration failed. Please check your internet connection.")
        Logger.logError(throwable)
    }
}
