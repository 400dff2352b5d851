/*
 * A Timber tree that forwards warnings, errors and asserts to Crashlytics as formatted log lines.
 * Any throwable attached to a call is also recorded as a non-fatal exception.
 */
package app.logging2

import retrofit2.HttpException
import io.reactivex.exceptions.UndeliverableException
import timber.log.Timber

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Android ranks priorities from VERBOSE 2 through INFO 4 to ASSERT 7, so only WARN, ERROR
        // and ASSERT pass this check.
        if (priority > Log.INFO) {
            // An UndeliverableException throwable suppresses both the log line and the exception record.
            if (t is UndeliverableException) {
                return
            }
            // For HTTP errors, the description of the raw response replaces the message.
            val msg = if (t is HttpException) {
                // If response() or raw() yields null, toString() sends the literal text "null".
                t.response()?.raw().toString()
            } else {
                message
            }
            // Example: WARN with tag "Net" and message "timeout" becomes "W/Net timeout". A null
            // tag is written as the text null.
            val priorityMsg = when (priority) {
                Log.INFO -> {
                    String.format("I/%s %s", tag, msg)
                }
                Log.VERBOSE -> {
                    String.format("V/%s %s", tag, msg)
                }
                Log.DEBUG -> {
                    String.format("D/%s %s", tag, msg)
                }
                Log.ASSERT -> {
                    String.format("A/%s %s", tag, msg)
                }
                Log.WARN -> {
                    String.format("W/%s %s", tag, msg)
                }
                Log.ERROR -> {
                    String.format("E/%s %s", tag, msg)
                }
                else -> msg
            }
            FirebaseCrashlytics.getInstance().log(priorityMsg)
            // The log line is written before the exception is recorded. Calls without a throwable
            // add only the line.
            if (t != null) {
                FirebaseCrashlytics.getInstance().recordException(t)
            }
        }
    }
}
