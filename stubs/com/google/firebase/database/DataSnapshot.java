// Stand-in for Firebase Realtime Database (not served): an unchanging view of one node at one moment.
package com.google.firebase.database;

public class DataSnapshot {

    private final String key;
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    public String getKey() {
        return key;
    }

    public boolean hasChild(String path) {
        return Tree.get(node, Tree.join("", path)) != null;
    }

    /** A fresh HashMap, ArrayList, Long, Double, Boolean or String; null when absent. */
    public Object getValue() {
        return Tree.toNative(node);
    }

    /** The value mapped onto the class through Gson; unknown keys are ignored. */
    public <T> T getValue(Class<T> valueType) {
        return Tree.convert(node, valueType);
    }
}
