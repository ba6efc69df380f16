// Stand-in for Cloud Storage for Firebase's FirebaseStorage (not served by Maven Central). No
// storage server is reached: uploaded bytes are kept as files under a local folder (the system
// property firebase.storage.dir, else firebase-storage in the temp folder) and their download
// address is that file's file: URI.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {

    public static final String BUCKET = "local";
    private static FirebaseStorage instance;

    public final File folder;

    public FirebaseStorage(File folder) {
        this.folder = folder;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            String dir = System.getProperty("firebase.storage.dir");
            instance = new FirebaseStorage(dir != null ? new File(dir)
                    : new File(System.getProperty("java.io.tmpdir"), "firebase-storage"));
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
