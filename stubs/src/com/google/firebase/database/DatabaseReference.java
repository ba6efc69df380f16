// Stand-in for Firebase Realtime Database's DatabaseReference (not served by Maven Central): a path
// in the in-memory tree kept by the FirebaseDatabase stand-in.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {

    public final FirebaseDatabase database;
    public final String path;

    public DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    static List<String> segments(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }

    public String getKey() {
        List<String> parts = segments(path);
        return parts.isEmpty() ? null : parts.get(parts.size() - 1);
    }

    public DatabaseReference child(String pathString) {
        List<String> parts = segments(path);
        parts.addAll(segments(pathString));
        return new DatabaseReference(database, String.join("/", parts));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.watch(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unwatch(listener);
    }

    /** Stores value (a String, number, Boolean or Map of children; null removes) at this path. */
    public void setValue(Object value) {
        database.write(path, value);
    }
}
