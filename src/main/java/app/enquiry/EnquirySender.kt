/*
 * Saves an Email as a new document in the Firestore Enquiry collection and exposes the write as an
 * RxJava Completable; the write starts anew on each subscription.
 */
package app.enquiry

import io.reactivex.Completable
import app.email.Email
import com.google.firebase.firestore.FirebaseFirestore

class EnquirySender : EmailSender {

    private val firestore = FirebaseFirestore.getInstance()
    private val collectionName = "Enquiry"

    override fun sendEmail(email: Email): Completable {
        return Completable.create { emitter ->
            firestore
                .collection(collectionName)
                .add(email)
                .addOnSuccessListener {
                    // The isDisposed checks drop signals once the subscriber has disposed.
                    if (!emitter.isDisposed()) {
                        emitter.onComplete()
                    }
                }
                .addOnFailureListener { ex ->
                    if (!emitter.isDisposed()) {
                        emitter.tryOnError(ex)
                    }
                }
                .addOnCanceledListener {
                    if (!emitter.isDisposed()) {
                        // Cancellation completes like a success rather than signalling an error.
                        emitter.onComplete()
                    }
                }
        }
    }
}
