package com.google.firebase.firestore;

import com.google.gson.JsonObject;

/*
 * STAND-IN (see FirebaseFirestore): a document found by a query, which always exists.
 */
public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(String id, JsonObject data) {
        super(id, data);
    }
}
