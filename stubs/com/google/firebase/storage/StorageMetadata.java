// Stand-in for Cloud Storage for Firebase's StorageMetadata (firebase-storage, not served here).
package com.google.firebase.storage;

public class StorageMetadata {
    private final String name;
    private final long sizeBytes;
    private final String contentType;

    StorageMetadata(String name, long sizeBytes, String contentType) {
        this.name = name;
        this.sizeBytes = sizeBytes;
        this.contentType = contentType;
    }

    public String getName() { return name; }

    public long getSizeBytes() { return sizeBytes; }

    public String getContentType() { return contentType; }
}
