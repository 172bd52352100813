// Stand-in for Cloud Storage for Firebase's FirebaseStorage (firebase-storage, not served here).
// Each bucket is a folder in the app's files dir (files/firebase_storage/<bucket>/); objects are files
// under their path there.
package com.google.firebase.storage;

import android.content.Context;
import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseStorage {
    private static final Map<String, FirebaseStorage> INSTANCES = new ConcurrentHashMap<>();
    static final ExecutorService IO = Executors.newSingleThreadExecutor();

    final File root;
    /** Content type of each stored object, by path. */
    final Map<String, String> contentTypes = new ConcurrentHashMap<>();

    private FirebaseStorage(String bucket) {
        root = new File(new File(context().getFilesDir(), "firebase_storage"), bucket.replaceFirst("^gs://", "").replace("/", ""));
    }

    public static FirebaseStorage getInstance(String url) { return INSTANCES.computeIfAbsent(url, FirebaseStorage::new); }

    public StorageReference getReference() { return new StorageReference(this, ""); }

    /** The running application, found the way library code without a Context argument does. */
    static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application context", e);
        }
    }
}
