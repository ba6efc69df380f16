// Stand-in for Cloud Storage for Firebase's StorageMetadata (not served by Maven Central): facts
// about a stored object.
package com.google.firebase.storage;

public class StorageMetadata {

    public final String path;

    public StorageMetadata(String path) {
        this.path = path;
    }

    /** The last part of the object's path, e.g. "NRIC_Back.jpg". */
    public String getName() {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }
}
