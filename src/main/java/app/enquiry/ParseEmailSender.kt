/*
 * Copies the Email fields and the analytics history into a ParseEmail and sends it through
 * ParseApi, doing the work on the IO scheduler and delivering the result on the main thread.
 */
package app.enquiry

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import app.email.Email
import analytics.AnalyticsTracker
import app.model.alert.ParseEmail
import com.valnonix.mobilebankingkit.api.ParseApi

class ParseEmailSender(private val parseApi: ParseApi) : EmailSender {

    override fun sendEmail(email: Email): Completable {
        // The history is read when sendEmail is called, not when the Completable is subscribed.
        val enquiry = ParseEmail(
            email.message,
            email.email,
            email.phone,
            email.name,
            email.type,
            email.metadata,
            AnalyticsTracker.instance.history
        )
        return parseApi.sendParseEmail(enquiry)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }
}
