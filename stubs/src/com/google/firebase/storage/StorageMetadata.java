// Stand-in for Cloud Storage for Firebase's StorageMetadata (not served by Maven Central): facts
// about a stored object.
package com.google.firebase.storage;

public class StorageMetadata {

    public final String path;
    public final long sizeBytes;

    public StorageMetadata(String path, long sizeBytes) {
        this.path = path;
        this.sizeBytes = sizeBytes;
    }

    /** The last part of the object's path, e.g. "NRIC_Back.jpg". */
    public String getName() {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }

    public String getPath() {
        return path;
    }

    public long getSizeBytes() {
        return sizeBytes;
    }
}
