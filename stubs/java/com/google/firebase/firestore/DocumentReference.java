package com.google.firebase.firestore;

/*
 * STAND-IN (see FirebaseFirestore): the id of a document just written.
 */
public class DocumentReference {
    private final String id;

    DocumentReference(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
