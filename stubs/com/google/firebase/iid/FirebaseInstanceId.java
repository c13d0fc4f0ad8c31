// Stand-in for Firebase Instance ID (not served): one random token per install, kept in a file.
package com.google.firebase.iid;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** Read from <filesDir>/instance-id-standin, created once; kept in memory only when no app is running. */
    public synchronized String getToken() {
        if (token != null) return token;
        Context context = FirebaseApp.getInstance().getApplicationContext();
        File file = context == null ? null : new File(context.getFilesDir(), "instance-id-standin");
        try {
            if (file != null && file.isFile()) {
                token = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
            }
            if (token == null || token.isEmpty()) {
                token = UUID.randomUUID().toString();
                if (file != null) {
                    file.getParentFile().mkdirs();
                    Files.write(file.toPath(), token.getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (IOException e) {
            // the token then lives in memory for this process only
        }
        return token;
    }
}
