package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/*
 * STAND-IN (see FirebaseFirestore): one stored document, its fields kept as JSON.
 */
public class DocumentSnapshot {
    private final String id;
    private final JsonObject data;

    DocumentSnapshot(String id, JsonObject data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    /** A string field comes back as a String, any other as its JSON text; a missing one as null. */
    public Object get(String field) {
        JsonElement value = data.get(field);
        if (value == null || value.isJsonNull()) return null;
        return value.isJsonPrimitive() && value.getAsJsonPrimitive().isString() ? value.getAsString() : value.toString();
    }

    public <T> T toObject(Class<T> valueType) {
        return new Gson().fromJson(data, valueType);
    }
}
