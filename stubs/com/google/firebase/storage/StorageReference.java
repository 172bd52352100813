// Stand-in for Cloud Storage for Firebase's StorageReference (firebase-storage, not served here).
// putFile copies the file's bytes to the object's file in the bucket folder (on a background thread);
// the download URL is that file's file:// Uri; metadata reports its name, size and content type.
package com.google.firebase.storage;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String clean = pathString.replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new StorageReference(storage, path.isEmpty() ? clean : path + "/" + clean);
    }

    private File file() { return new File(storage.root, path); }

    public UploadTask putFile(Uri uri) {
        UploadTask task = new UploadTask();
        FirebaseStorage.IO.execute(() -> {
            try (InputStream in = FirebaseStorage.context().getContentResolver().openInputStream(uri)) {
                file().getParentFile().mkdirs();
                Files.copy(in, file().toPath(), StandardCopyOption.REPLACE_EXISTING);
                String type = FirebaseStorage.context().getContentResolver().getType(uri);
                if (type == null) type = URLConnection.guessContentTypeFromName(String.valueOf(uri.getLastPathSegment()));
                storage.contentTypes.put(path, type == null ? "application/octet-stream" : type);
                task.source.setResult(task.new TaskSnapshot(metadata(file())));
            } catch (Exception e) {
                // Errors pass through as thrown, whereas Firebase reports upload failures as
                // StorageException.
                task.source.setException(e);
            }
        });
        return task;
    }

    public Task<Uri> getDownloadUrl() {
        return file().isFile() ? Tasks.forResult(Uri.fromFile(file())) : Tasks.forException(missing());
    }

    public Task<StorageMetadata> getMetadata() {
        return file().isFile() ? Tasks.forResult(metadata(file())) : Tasks.forException(missing());
    }

    private StorageMetadata metadata(File f) {
        return new StorageMetadata(f.getName(), f.length(), storage.contentTypes.getOrDefault(path, "application/octet-stream"));
    }

    /**
     * Firebase instead fails with a StorageException whose code is ERROR_OBJECT_NOT_FOUND.
     */
    private Exception missing() { return new FileNotFoundException("Object does not exist at location."); }
}
