// Stand-in for Firebase Storage (not served): the path of one stored object.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    /** The child at a relative path; empty segments (a leading '/', '//') are dropped. */
    public StorageReference child(String pathString) {
        StringBuilder sb = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (segment.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(segment);
        }
        return new StorageReference(sb.toString());
    }

    /** Stores the bytes; the upload runs on the main looper once the caller has added its listeners. */
    public UploadTask putBytes(byte[] bytes) {
        return new UploadTask(FirebaseStorage.fileFor(path), bytes);
    }

    /** The http download URL of the stored object; fails when nothing is stored there. */
    public Task<Uri> getDownloadUrl() {
        TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
        File file = FirebaseStorage.fileFor(path);
        try {
            if (file.isFile()) source.setResult(FirebaseStorage.downloadUrl(path));
            else source.setException(new FileNotFoundException("Object does not exist at location: " + path));
        } catch (IOException e) {
            source.setException(e);
        }
        return source.getTask();
    }
}
