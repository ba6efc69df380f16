// Stand-in for Cloud Storage for Firebase's StorageReference (not served by Maven Central): a path
// under the FirebaseStorage stand-in's local folder.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StorageReference {

    public final FirebaseStorage storage;
    /** Path without leading or doubled slashes; "" is the root. */
    public final String path;

    public StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        List<String> parts = new ArrayList<>();
        for (String part : (path + "/" + pathString).split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return new StorageReference(storage, String.join("/", parts));
    }

    /**
     * Always gives the fixed name "local" in this stub, unlike Firebase, which gives the storage
     * bucket configured for the app.
     */
    public String getBucket() {
        return FirebaseStorage.BUCKET;
    }

    public String getPath() {
        return "/" + path;
    }

    public File file() {
        return new File(storage.folder, path);
    }

    /** Stores the bytes at this path; the task fails if the file cannot be written. */
    public UploadTask putBytes(byte[] bytes) {
        // The bytes are written at once on the calling thread, so the task is already complete
        // when it is returned; Firebase uploads in the background.
        TaskCompletionSource<UploadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        File file = file();
        try {
            if (path.isEmpty()) {
                throw new IOException("cannot upload to the root reference");
            }
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            source.setResult(new UploadTask.TaskSnapshot(this, new StorageMetadata(path)));
        } catch (IOException e) {
            source.setException(e);
        }
        return new UploadTask(source.getTask());
    }

    public Task<Uri> getDownloadUrl() {
        File file = file();
        if (path.isEmpty() || !file.isFile()) {
            return com.google.android.gms.tasks.Tasks.forException(
                    new FileNotFoundException("Object does not exist at location: " + getPath()));
        }
        return com.google.android.gms.tasks.Tasks.forResult(Uri.fromFile(file));
    }
}
