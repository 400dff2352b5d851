package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

/*
 * STAND-IN for the Cloud Firestore client SDK (not served here; Google's servers can't be had): the
 * calls the app makes (service.BannerAdvertRepository, app.onboarding.OnboardingSource,
 * app.enquiry.EnquirySender). One in-memory database per process: collections of documents that
 * add() writes and snapshot listeners read, as the real client's local cache would.
 */
public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    private final Map<String, CollectionReference> collections = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public synchronized CollectionReference collection(String collectionPath) {
        return collections.computeIfAbsent(collectionPath, CollectionReference::new);
    }
}
