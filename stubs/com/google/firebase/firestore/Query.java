// Stand-in for Cloud Firestore's Query (firebase-firestore, not served here): equality filters and a
// limit, evaluated against the in-process store of FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    final FirebaseFirestore firestore;
    final String collection;
    private final List<Map.Entry<String, JsonElement>> filters;
    private final long limit;

    Query(FirebaseFirestore firestore, String collection, List<Map.Entry<String, JsonElement>> filters, long limit) {
        this.firestore = firestore;
        this.collection = collection;
        this.filters = filters;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Map.Entry<String, JsonElement>> more = new ArrayList<>(filters);
        more.add(Map.entry(field, firestore.gson.toJsonTree(value)));
        return new Query(firestore, collection, more, limit);
    }

    public Query limit(long limit) {
        if (limit <= 0) throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. Limit must be positive.");
        return new Query(firestore, collection, filters, limit);
    }

    public Task<QuerySnapshot> get() {
        if (!FirebaseFirestore.online) return Tasks.forException(new IllegalStateException("Failed to get documents from server: the client is offline."));
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        synchronized (firestore) {
            for (Map.Entry<String, JsonObject> doc : firestore.docs(collection).entrySet()) {
                if (found.size() >= limit) break;
                boolean match = true;
                // Each filter key is looked up as one top-level field name, whereas Firebase reads
                // dots in the name as a path into nested maps.
                for (Map.Entry<String, JsonElement> f : filters) match &= Objects.equals(doc.getValue().get(f.getKey()), f.getValue());
                if (match) found.add(new QueryDocumentSnapshot(doc.getKey(), doc.getValue().deepCopy(), firestore.gson));
            }
        }
        return Tasks.forResult(new QuerySnapshot(found));
    }
}
