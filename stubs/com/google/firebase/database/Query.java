// Stand-in for Firebase Realtime Database (not served): listeners on one location of the in-memory tree.
package com.google.firebase.database;

/** Callbacks run on the main looper; listeners can be removed from any thread. */
public class Query {

    final String path;

    Query(String path) {
        this.path = path;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(path);
    }

    /** Called at once with the current value, then after every write at, above or below this location. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Tree.addListener(path, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Tree.readOnce(path, listener);
    }

    /** Existing children arrive as onChildAdded, later changes as added, changed or removed. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        Tree.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        Tree.removeListener(path, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        Tree.removeListener(path, listener);
    }
}
