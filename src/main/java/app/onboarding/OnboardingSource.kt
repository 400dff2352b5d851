/*
 * Reads one document's "content" field from the Firestore "Onboarding" collection and returns it,
 * converted from HTML to text, as an RxJava Single. On subscription, observeOnboarding listens to
 * snapshots of the whole collection. Each snapshot is cut down to the requested id and passed to
 * handleOnboardingSnapshot, which ends the Single with either the text or an error.
 */
package app.onboarding

import app.util.htmlToText
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import logging.Logger

class OnboardingSource(private val db: FirebaseFirestore) {

    fun fetchOnboardingContent(documentId: String): Single<String> {
        return Single.create<String> { emitter ->
            observeOnboarding(documentId, emitter)
        }
    }

    private fun observeOnboarding(
        documentId: String,
        emitter: SingleEmitter<String>
    ) {
        // The filter leaves zero or one documents, because Firestore document ids are unique
        // within a collection.
        val registration = db.collection("Onboarding")
            .addSnapshotListener { value, error ->
                handleOnboardingSnapshot(
                    emitter = emitter,
                    documentId = documentId,
                    value = value?.documents?.filter { it.id == documentId },
                    error = error
                )
            }
        // The emitter disposes itself after its first result, and that also runs this cancellable,
        // so the listener is removed after one answer or on unsubscribe.
        emitter.setCancellable { registration.remove() }
    }

    private fun handleOnboardingSnapshot(
        emitter: SingleEmitter<String>,
        documentId: String,
        value: List<DocumentSnapshot>?,
        error: FirebaseFirestoreException?
    ) {
        if (error != null || value == null) {
            error?.let { Logger.log(it) }
            // After the first terminal event the emitter reports disposed, so later snapshots
            // cannot signal a second time.
            if (!emitter.isDisposed) {
                // When value is null with no error, this Throwable has a null cause.
                emitter.onError(Throwable(error))
            }
        } else {
            // Success requires a first document whose content is non-blank after conversion. A
            // missing document, or empty or null content, goes to the error branch below.
            if (value.getOrNull(0)
                    ?.let { (it.get("content") as String?).htmlToText() }
                    ?.isNotBlank() == true
            ) {
                if (!emitter.isDisposed) {
                    emitter.onSuccess(
                        value.getOrNull(0)
                            ?.get("content")
                            .toString()
                            .htmlToText()!!
                    )
                }
            } else {
                if (!emitter.isDisposed) {
                    emitter.onError(
                        Throwable(
                            "Unable to find document `$documentId` in Firestore. " +
                                    "Create document `$documentId` on `Onboarding` collection to resolve this issue."
                        )
                    )
                }
            }
        }
    }

}
