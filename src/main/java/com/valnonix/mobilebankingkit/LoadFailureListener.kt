package com.valnonix.mobilebankingkit

import logging.Logger
import io.reactivex.functions.Consumer

/**
 * Logs failures while loading the credential list of [CredentialsActivity].
 */

internal object LoadFailureListener : Consumer<Throwable> {
    /**
     * Only logs; the user gets no message and the list keeps its previous contents.
     */
    override fun accept(throwable: Throwable) {
        Logger.log(throwable)
    }
}
