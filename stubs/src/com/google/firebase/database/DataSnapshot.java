// Stand-in for Firebase Realtime Database's DataSnapshot (not served by Maven Central): the value
// at one path when it was read; a node with children is a Map of child name to value.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {

    public final String key;
    public final Object value;

    public DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        String name = key;
        for (String part : path.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            name = part;
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return new DataSnapshot(name, node);
    }
}
