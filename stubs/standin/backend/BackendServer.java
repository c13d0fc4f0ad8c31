// Stand-in for the app's backend server (the my_livescore/v1 REST API), which cannot be had.
package standin.backend;

import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.json.JsonFactory;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

/**
 * HTTP side of the stand-in: serves {@code /_ah/api/my_livescore/v1/<method>[/<path param>]} on
 * localhost and hands each call to {@link Backend}, which keeps the data in memory.
 */
public final class BackendServer {
    private static final String PREFIX = "/_ah/api/my_livescore/v1/";
    private static HttpServer server;
    private static ExecutorService executor;
    private static JsonFactory json;

    private BackendServer() {
    }

    /** Starts the server on localhost:port; does nothing when it is already running. */
    public static synchronized void start(int port) {
        if (server != null)
            return;
        try {
            if (json == null)
                json = new AndroidJsonFactory();
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            executor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend-standin");
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(executor);
            s.createContext("/", BackendServer::handle);
            s.start();
            server = s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Stops the server; its in-memory data is dropped. */
    public static synchronized void stop() {
        down();
        Backend.reset();
    }

    /** Stops answering, as a server that is down does; its data stay for the next start. */
    public static synchronized void down() {
        if (server == null)
            return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
    }

    private static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String out;
        try {
            String path = ex.getRequestURI().getRawPath();
            if (!path.startsWith(PREFIX))
                throw new Backend.Fail(404, "Not found: " + path);
            String[] parts = path.substring(PREFIX.length()).split("/", 2);
            String pathParam = parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : null;
            byte[] body = readAll(ex.getRequestBody());
            if (body.length > 0 && "gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding")))
                body = readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
            Backend.Request req = new Backend.Request(json, ex.getRequestMethod(), parts[0], pathParam,
                    parseQuery(ex.getRequestURI().getRawQuery()), body);
            out = json.toString(Backend.call(req));
        } catch (Backend.Fail f) {
            code = f.code;
            out = error(code, f.getMessage());
        } catch (Exception e) {
            code = 500;
            out = error(code, String.valueOf(e));
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        ex.close();
    }

    /**
     * The error object here holds just code and message. A Cloud Endpoints server also puts an
     * errors array of domain, reason and message entries inside it.
     */
    private static String error(int code, String message) {
        Map<String, Object> err = new LinkedHashMap<>();
        err.put("code", code);
        err.put("message", message);
        Map<String, Object> wrap = new LinkedHashMap<>();
        wrap.put("error", err);
        return new Gson().toJson(wrap);
    }

    private static Map<String, List<String>> parseQuery(String raw) throws IOException {
        Map<String, List<String>> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty())
            return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty())
                continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            q.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; )
            buf.write(b, 0, n);
        return buf.toByteArray();
    }
}
