// Stand-in for Cloud Firestore's QueryDocumentSnapshot (firebase-firestore, not served here): a document
// returned by a query, which always exists.
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(String id, JsonObject data, Gson gson) { super(id, data, gson); }
}
