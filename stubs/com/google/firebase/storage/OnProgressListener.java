// Stand-in for Firebase Storage (not served): progress listener of a StorageTask.
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
