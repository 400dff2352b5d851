package app.enquiry

import app.email.Email
import io.reactivex.Completable

/**
 * Sends an enquiry email ([EnquirySender] through Firestore, [ParseEmailSender] through the Parse
 * backend); ServiceLocator.createParseRepository picks one.
 */
interface EmailSender {
    fun sendEmail(email: Email): Completable
}
