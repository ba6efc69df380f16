// Stand-in for Firebase Realtime Database's FirebaseDatabase (not served by Maven Central). No
// database server is reached: the tree lives in this process's memory, starts empty and is filled
// through DatabaseReference.setValue (by the app, a driver or a test).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public final Map<String, Object> root = new LinkedHashMap<>();
    public final List<DatabaseReference> watchedReferences = new ArrayList<>();
    public final List<ValueEventListener> watchers = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** The value stored at path: a String, number, Boolean or Map of children; null when absent. */
    public synchronized Object read(String path) {
        Object node = root;
        for (String part : DatabaseReference.segments(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    public void write(String path, Object value) {
        List<String> parts = DatabaseReference.segments(path);
        synchronized (this) {
            if (parts.isEmpty()) {
                root.clear();
                if (value instanceof Map) {
                    root.putAll((Map<String, Object>) value);
                }
            } else {
                Map<String, Object> node = root;
                for (String part : parts.subList(0, parts.size() - 1)) {
                    Object next = node.get(part);
                    if (!(next instanceof Map)) {
                        next = new LinkedHashMap<String, Object>();
                        node.put(part, next);
                    }
                    node = (Map<String, Object>) next;
                }
                String last = parts.get(parts.size() - 1);
                if (value == null) {
                    node.remove(last);
                } else {
                    node.put(last, value);
                }
            }
        }
        // Every listener on the changed path, above it or below it hears the new value.
        List<DatabaseReference> refs;
        List<ValueEventListener> listeners;
        synchronized (this) {
            refs = new ArrayList<>(watchedReferences);
            listeners = new ArrayList<>(watchers);
        }
        for (int i = 0; i < refs.size(); i++) {
            String watched = refs.get(i).path;
            if (watched.isEmpty() || path.isEmpty() || watched.equals(path)
                    || path.startsWith(watched + "/") || watched.startsWith(path + "/")) {
                deliver(refs.get(i), listeners.get(i));
            }
        }
    }

    public void watch(DatabaseReference ref, ValueEventListener listener) {
        synchronized (this) {
            watchedReferences.add(ref);
            watchers.add(listener);
        }
        deliver(ref, listener);
    }

    public synchronized void unwatch(ValueEventListener listener) {
        int i = watchers.indexOf(listener);
        if (i >= 0) {
            watchers.remove(i);
            watchedReferences.remove(i);
        }
    }

    /** Like the real client, results arrive later on the main thread. */
    public void deliver(final DatabaseReference ref, final ValueEventListener listener) {
        final Object value = read(ref.path);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(ref.getKey(), value));
            }
        });
    }
}
