package app.logging

import timber.log.Timber

/**
 * The app's log of a flow's steps and of the failures caught along it; Timber passes them to its
 * planted trees.
 */
class Logger {
    companion object {
        @JvmStatic
        fun log(message: String) {
            Timber.d(message)
        }

        @JvmStatic
        fun error(throwable: Throwable) {
            Timber.e(throwable)
        }

        @JvmStatic
        fun d(throwable: Throwable) {
            Timber.d(throwable)
        }

        @JvmStatic
        fun logError(throwable: Throwable) {
            Timber.e(throwable)
        }
    }
}
