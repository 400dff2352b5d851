package com.google.firebase.firestore;

/*
 * STAND-IN (see FirebaseFirestore): stops a snapshot listener.
 */
public interface ListenerRegistration {
    void remove();
}
