package com.google.firebase.firestore;

/*
 * STAND-IN (see FirebaseFirestore): called with each new snapshot, or with the error instead.
 */
public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
