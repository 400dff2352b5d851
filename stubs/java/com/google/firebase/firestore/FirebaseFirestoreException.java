package com.google.firebase.firestore;

/*
 * STAND-IN (see FirebaseFirestore): a failed Firestore read or write.
 */
public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String detailMessage) {
        super(detailMessage);
    }
}
