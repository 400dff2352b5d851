package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/*
 * STAND-IN (see FirebaseFirestore): a collection held in memory. A listener gets the current
 * documents at once and again after each add().
 */
public class CollectionReference {
    private final String path;
    private final List<QueryDocumentSnapshot> documents = new ArrayList<>();
    private final List<EventListener<QuerySnapshot>> listeners = new ArrayList<>();

    CollectionReference(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** Stores the object's fields as a new document with a generated id. */
    public Task<DocumentReference> add(Object data) {
        String id = UUID.randomUUID().toString();
        Gson gson = new Gson();
        synchronized (this) {
            documents.add(new QueryDocumentSnapshot(id, gson.toJsonTree(data).getAsJsonObject()));
        }
        notifyListeners();
        return Tasks.forResult(new DocumentReference(id));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        synchronized (this) {
            listeners.add(listener);
        }
        listener.onEvent(snapshot(), null);
        return () -> {
            synchronized (this) {
                listeners.remove(listener);
            }
        };
    }

    private synchronized QuerySnapshot snapshot() {
        return new QuerySnapshot(new ArrayList<>(documents));
    }

    private void notifyListeners() {
        List<EventListener<QuerySnapshot>> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        for (EventListener<QuerySnapshot> listener : current) listener.onEvent(snapshot(), null);
    }
}
