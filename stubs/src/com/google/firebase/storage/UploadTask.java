// Stand-in for Cloud Storage for Firebase's UploadTask (not served by Maven Central): the outcome
// of StorageReference.putBytes, reported to success and failure listeners.
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/**
 * Only wraps a Task, where Firebase's UploadTask is itself one, and offers only success and
 * failure listeners, with no pause, cancel or progress.
 */
public class UploadTask {

    public final Task<TaskSnapshot> task;

    public UploadTask(Task<TaskSnapshot> task) {
        this.task = task;
    }

    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    public UploadTask addOnFailureListener(OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }

    public static class TaskSnapshot {
        public final StorageReference reference;
        public final StorageMetadata metadata;

        public TaskSnapshot(StorageReference reference, StorageMetadata metadata) {
            this.reference = reference;
            this.metadata = metadata;
        }

        public StorageMetadata getMetadata() {
            return metadata;
        }
    }
}
