// Stand-in for Firebase Storage (not served): an upload that writes the bytes to a local file.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    private static final int CHUNK = 64 * 1024;

    /**
     * Gives only the bytes transferred, whereas the service's snapshot also gives the total byte
     * count and the stored object's metadata.
     */
    public static class TaskSnapshot {
        private final long bytesTransferred;

        TaskSnapshot(long bytesTransferred) {
            this.bytesTransferred = bytesTransferred;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }
    }

    UploadTask(final File file, final byte[] bytes) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                upload(file, bytes);
            }
        });
    }

    /** Writes in chunks, reporting the bytes written after each one. */
    private void upload(File file, byte[] bytes) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            int written = 0;
            do {
                int length = Math.min(CHUNK, bytes.length - written);
                out.write(bytes, written, length);
                written += length;
                reportProgress(new TaskSnapshot(written));
            } while (written < bytes.length);
        } catch (IOException e) {
            finish(null, e);
            return;
        }
        finish(new TaskSnapshot(bytes.length), null);
    }
}
