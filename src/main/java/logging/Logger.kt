package logging

import timber.log.Timber

/**
 * The app's log for failures that are caught and shown some other way: they go to Timber, whose
 * planted trees (Crashlytics among them) pass them on.
 */
object Logger {
    @JvmStatic
    fun log(throwable: Throwable) {
        Timber.e(throwable)
    }

    /** A step worth tracing, logged at debug level. */
    @JvmStatic
    fun log(message: String) {
        Timber.d(message)
    }
}
