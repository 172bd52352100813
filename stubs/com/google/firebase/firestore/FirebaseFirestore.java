// Stand-in for Cloud Firestore's FirebaseFirestore (firebase-firestore, not served here).
// An in-process document store, one per database id: each collection maps document ids (kept in id
// order, as Firestore orders results) to the document's fields as JSON; objects are mapped to and from
// JSON with Gson. Every operation completes at once; Task listeners run on the main thread.
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static final Map<String, FirebaseFirestore> INSTANCES = new HashMap<>();
    /** The network as the stand-in sees it: only a test sets it false, to make queries fail as they do offline. */
    public static volatile boolean online = true;

    final Gson gson = new Gson();
    final Map<String, TreeMap<String, JsonObject>> collections = new HashMap<>();

    private FirebaseFirestore() {}

    public static synchronized FirebaseFirestore getInstance(String database) {
        return INSTANCES.computeIfAbsent(database, d -> new FirebaseFirestore());
    }

    public CollectionReference collection(String collectionPath) {
        if (collectionPath == null || collectionPath.isEmpty() || collectionPath.contains("/"))
            throw new IllegalArgumentException("Invalid collection reference. Collection references must have an odd number of segments, but " + collectionPath + " has 0 or more than 1");
        return new CollectionReference(this, collectionPath);
    }

    synchronized TreeMap<String, JsonObject> docs(String collection) {
        return collections.computeIfAbsent(collection, c -> new TreeMap<>());
    }
}
