// Stand-in for Cloud Firestore's DocumentReference (firebase-firestore, not served here).
// set replaces the whole document; delete of a missing document succeeds, as in Firestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collection, String id) {
        this.firestore = firestore;
        this.collection = collection;
        this.id = id;
    }

    public String getId() { return id; }

    public Task<Void> set(Object data) {
        synchronized (firestore) {
            firestore.docs(collection).put(id, firestore.gson.toJsonTree(data).getAsJsonObject());
        }
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        synchronized (firestore) {
            firestore.docs(collection).remove(id);
        }
        return Tasks.forResult(null);
    }
}
