// Stand-in for Firebase Realtime Database (not served): the one in-memory tree per process and its listeners.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.Executor;

/**
 * Nodes are stored as HashMap&lt;String,Object&gt; (lists as keys "0".."n-1") with String, Boolean,
 * Long and Double leaves. A write never changes a stored map: it builds new maps along the
 * written path, so a snapshot can keep a node without copying it. Every method that touches the
 * tree or the listeners holds the Tree.class lock; callbacks are posted to the main looper.
 */
final class Tree {

    static final Gson GSON = new Gson();
    private static final String CONNECTED = ".info/connected";

    /** Where callbacks run: the main looper. */
    static Executor mainThread = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    private static Object root;
    private static final List<Registration> registrations = new ArrayList<>();

    private static final class Registration {
        final String path;
        final Object listener;
        volatile boolean active = true;

        Registration(String path, Object listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    private Tree() {
    }

    // ---- paths and values ----

    /** Joins and cleans slash-separated paths: no empty segments, no leading or trailing '/'. */
    static String join(String base, String relative) {
        StringBuilder sb = new StringBuilder();
        for (String segment : (base + "/" + relative).split("/")) {
            if (segment.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(segment);
        }
        return sb.toString();
    }

    static String lastSegment(String path) {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    private static boolean within(String path, String ancestor) {
        return ancestor.isEmpty() || path.equals(ancestor) || path.startsWith(ancestor + "/");
    }

    static Object get(Object node, String path) {
        // Here .info/connected always reads true, while the service reports its actual connection
        // state, which is false until a connection is made.
        if (path.equals(CONNECTED)) return Boolean.TRUE;
        if (path.isEmpty()) return node;
        for (String segment : path.split("/")) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(segment);
        }
        return node;
    }

    private static Object put(Object node, String[] segments, int i, Object value) {
        if (i == segments.length) return value;
        HashMap<String, Object> map = new HashMap<>();
        if (node instanceof Map) map.putAll(asMap(node));
        Object child = put(map.get(segments[i]), segments, i + 1, value);
        if (child == null) map.remove(segments[i]);
        else map.put(segments[i], child);
        return map.isEmpty() ? null : map;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object node) {
        return node instanceof Map ? (Map<String, Object>) node : new HashMap<String, Object>();
    }

    /** Converts a value given to setValue into the stored form (null for nothing or an empty node). */
    static Object normalise(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Number) {
            Number number = (Number) value;
            double d = number.doubleValue();
            long l = number.longValue();
            return d == l ? (Object) l : (Object) d;
        }
        HashMap<String, Object> map = new HashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalise(entry.getValue());
                if (child != null) map.put(String.valueOf(entry.getKey()), child);
            }
        } else if (value instanceof Collection) {
            int i = 0;
            for (Object item : (Collection<?>) value) {
                Object child = normalise(item);
                if (child != null) map.put(String.valueOf(i), child);
                i++;
            }
        } else {
            return fromJson(GSON.toJsonTree(value));
        }
        return map.isEmpty() ? null : map;
    }

    private static Object fromJson(JsonElement json) {
        if (json.isJsonPrimitive()) {
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            if (primitive.isBoolean()) return primitive.getAsBoolean();
            if (primitive.isNumber()) return normalise(primitive.getAsNumber());
            return primitive.getAsString();
        }
        HashMap<String, Object> map = new HashMap<>();
        if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) json).entrySet()) {
                Object child = fromJson(entry.getValue());
                if (child != null) map.put(entry.getKey(), child);
            }
        } else if (json.isJsonArray()) {
            JsonArray array = (JsonArray) json;
            for (int i = 0; i < array.size(); i++) {
                Object child = fromJson(array.get(i));
                if (child != null) map.put(String.valueOf(i), child);
            }
        }
        return map.isEmpty() ? null : map;
    }

    /** A fresh copy in native form: HashMap, or ArrayList when the keys are exactly "0".."n-1". */
    static Object toNative(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> map = asMap(node);
        boolean list = true;
        // Here only keys that are exactly "0".."n-1" give a list, whereas the service also turns
        // sparse integer keys into a list with null gaps when more than half of the indexes are
        // present.
        for (int i = 0; i < map.size() && list; i++) list = map.containsKey(String.valueOf(i));
        if (list) {
            ArrayList<Object> result = new ArrayList<>();
            for (int i = 0; i < map.size(); i++) result.add(toNative(map.get(String.valueOf(i))));
            return result;
        }
        HashMap<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) result.put(entry.getKey(), toNative(entry.getValue()));
        return result;
    }

    static <T> T convert(Object node, Class<T> valueType) {
        return GSON.fromJson(GSON.toJsonTree(toNative(node)), valueType);
    }

    // ---- reads, writes and listeners ----

    static synchronized void write(String path, Object value) {
        Object stored = normalise(value);
        Object before = root;
        root = path.isEmpty() ? stored : put(root, path.split("/"), 0, stored);
        for (Registration registration : registrations) {
            if (within(path, registration.path) || within(registration.path, path)) {
                notify(registration, before, root);
            }
        }
    }

    static synchronized void readOnce(final String path, final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(lastSegment(path), get(root, path));
        mainThread.execute(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    static synchronized void addListener(String path, Object listener) {
        Registration registration = new Registration(path, listener);
        registrations.add(registration);
        notify(registration, null, root);
    }

    static synchronized void removeListener(String path, Object listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration registration = registrations.get(i);
            if (registration.listener == listener && registration.path.equals(path)) {
                registration.active = false;
                registrations.remove(i);
            }
        }
    }

    /** Posts the events that the change from before to after at this registration's path gives. */
    private static void notify(final Registration registration, Object before, Object after) {
        final String path = registration.path;
        if (registration.listener instanceof ValueEventListener) {
            final DataSnapshot snapshot = new DataSnapshot(lastSegment(path), get(after, path));
            post(registration, new Runnable() {
                @Override
                public void run() {
                    ((ValueEventListener) registration.listener).onDataChange(snapshot);
                }
            });
            return;
        }
        final ChildEventListener listener = (ChildEventListener) registration.listener;
        // TreeMap orders keys as plain strings, so "10" comes before "2", and previousChildName
        // follows that order; the service puts keys that parse as 32-bit integers first, in
        // numeric order.
        Map<String, Object> oldChildren = new TreeMap<>(asMap(get(before, path)));
        Map<String, Object> newChildren = new TreeMap<>(asMap(get(after, path)));
        for (Map.Entry<String, Object> entry : oldChildren.entrySet()) {
            if (newChildren.containsKey(entry.getKey())) continue;
            final DataSnapshot snapshot = new DataSnapshot(entry.getKey(), entry.getValue());
            post(registration, new Runnable() {
                @Override
                public void run() {
                    listener.onChildRemoved(snapshot);
                }
            });
        }
        String previous = null;
        for (Map.Entry<String, Object> entry : newChildren.entrySet()) {
            final Object old = oldChildren.get(entry.getKey());
            final DataSnapshot snapshot = new DataSnapshot(entry.getKey(), entry.getValue());
            final String previousKey = previous;
            previous = entry.getKey();
            if (entry.getValue().equals(old)) continue;
            post(registration, new Runnable() {
                @Override
                public void run() {
                    if (old == null) listener.onChildAdded(snapshot, previousKey);
                    else listener.onChildChanged(snapshot, previousKey);
                }
            });
        }
    }

    private static void post(final Registration registration, final Runnable event) {
        mainThread.execute(new Runnable() {
            @Override
            public void run() {
                if (registration.active) event.run();
            }
        });
    }

    /** Runs the handler against the current value and stores its result, with no other write in between. */
    static void transaction(String path, Transaction.Handler handler) {
        synchronized (Tree.class) {
            Object current = get(root, path);
            // Here doTransaction runs once, on the caller's thread, with the stored value, whereas
            // the service may run it several times, first on a cached or null value, until its
            // write is accepted.
            Transaction.Result result = handler.doTransaction(new MutableData(current));
            if (!Objects.equals(current, result.data.value)) write(path, result.data.value);
            // Here committed is always true and error always null, whereas the service reports
            // false when the handler aborts.
            complete(handler, null, true, new DataSnapshot(lastSegment(path), get(root, path)));
        }
    }

    private static void complete(final Transaction.Handler handler, final DatabaseError error,
                                 final boolean committed, final DataSnapshot snapshot) {
        mainThread.execute(new Runnable() {
            @Override
            public void run() {
                handler.onComplete(error, committed, snapshot);
            }
        });
    }
}
