package app.enquiry

import Md.b_2
import app.email.Email
import com.google.firebase.firestore.FirebaseFirestore

/**
 * Each enquiry is stored as a new document with a generated id in the "Enquiry" Firestore
 * collection.
 */
class EnquirySender : EmailSender {

    private val firestore = FirebaseFirestore.getInstance()
    private val collectionName = "Enquiry"

    override fun sendEmail(email: Email): b_2 {
        return b_2.f { emitter ->
            firestore
                .collection(collectionName)
                .add(email)
                .addOnSuccessListener {
                    if (!emitter.b()) {
                        emitter.onComplete()
                    }
                }
                .addOnFailureListener { ex ->
                    if (!emitter.b()) {
                        // A failed write passes the Firestore exception to the subscriber
                        // unchanged.
                        emitter.c(ex)
                    }
                }
                .addOnCanceledListener {
                    // A cancelled write completes instead of failing, so subscribers cannot tell
                    // it from a success.
                    if (!emitter.b()) {
                        emitter.onComplete()
                    }
                }
        }
    }
}
