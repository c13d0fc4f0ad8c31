// Stand-in for Firebase Realtime Database (not served): a location in the in-memory tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class DatabaseReference extends Query {

    DatabaseReference(String path) {
        super(path);
    }

    /** The child at a relative, possibly slash-separated, path. */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(Tree.join(path, pathString));
    }

    /** The last path segment, null at the root. */
    public String getKey() {
        return Tree.lastSegment(path);
    }

    /** Stores the value (null or an empty map/list deletes the node); the write is done on return. */
    public Task<Void> setValue(Object value) {
        Tree.write(path, value);
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }

    /** Runs doTransaction on the calling thread; onComplete arrives on the main looper. */
    public void runTransaction(Transaction.Handler handler) {
        Tree.transaction(path, handler);
    }
}
