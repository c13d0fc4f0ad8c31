// Stand-in for Firebase Storage (not served): objects are files under <filesDir>/storage-standin.
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    /** The file that holds the object at this path, under the running Application's files dir. */
    static File fileFor(String path) {
        File root = new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "storage-standin");
        return new File(root, path);
    }
}
