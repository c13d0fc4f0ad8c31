// Stand-in for Firebase Storage (not served): objects are files under <filesDir>/storage-standin, downloaded over http on localhost.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.firebase.FirebaseApp;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();
    private static HttpServer server;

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

    /** The http download URL of the object at this path, as the service gives; the server starts on first use. */
    static synchronized Uri downloadUrl(String path) throws IOException {
        if (server == null) {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            s.createContext("/", FirebaseStorage::serve);
            s.start();
            server = s;
        }
        return Uri.parse("http://localhost:" + server.getAddress().getPort() + "/" + path);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        File file = fileFor(exchange.getRequestURI().getPath());
        byte[] bytes = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.sendResponseHeaders(file.isFile() ? 200 : 404, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
