/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which no
 * registry here serves. It keeps one JSON tree in memory for the app process; objects are mapped
 * to and from it with Gson over their public fields, and answers reach the main looper.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    static final Gson GSON = new Gson();
    /**
     * Keys that are 32-bit integers come first, in number order, then the others as strings.
     */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = asInteger(a), y = asInteger(b);
            if (x != null && y != null)
                return x.compareTo(y);
            if (x != null || y != null)
                return x != null ? -1 : 1;
            return a.compareTo(b);
        }
    };
    private static FirebaseDatabase instance;
    /**
     * Holds the tree's root under the key "root".
     */
    private final JsonObject holder = new JsonObject();
    /**
     * Stands in for the server's security rules: reads and writes at or under these paths are
     * denied. None are unless a test sets them.
     */
    private List<String> deniedPaths = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null)
            instance = new FirebaseDatabase();
        return instance;
    }

    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    public synchronized void setDeniedPaths(String... paths) {
        deniedPaths = Arrays.asList(paths);
    }

    synchronized DatabaseError denied(String path) {
        for (String denied : deniedPaths)
            if ((path + "/").startsWith(denied + "/"))
                return new DatabaseError("Permission denied at " + path);
        return null;
    }

    synchronized JsonElement get(String path) {
        JsonElement node = holder.get("root");
        for (String key : segments(path)) {
            if (node == null || !node.isJsonObject())
                return null;
            node = node.getAsJsonObject().get(key);
        }
        return node;
    }

    /**
     * Writes value at path, making the parents it needs; null or an empty object removes the node.
     */
    synchronized void set(String path, JsonElement value) {
        JsonObject parent = holder;
        String key = "root";
        for (String segment : segments(path)) {
            JsonElement node = parent.get(key);
            if (node == null || !node.isJsonObject()) {
                node = new JsonObject();
                parent.add(key, node);
            }
            parent = node.getAsJsonObject();
            key = segment;
        }
        if (value == null || value.isJsonNull() || (value.isJsonObject() && value.getAsJsonObject().size() == 0))
            parent.remove(key);
        else
            parent.add(key, value);
    }

    static List<String> segments(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/"))
            if (!segment.isEmpty())
                segments.add(segment);
        return segments;
    }

    static String lastKey(String path) {
        List<String> segments = segments(path);
        return segments.isEmpty() ? null : segments.get(segments.size() - 1);
    }

    static List<DataSnapshot> children(JsonElement value) {
        List<DataSnapshot> children = new ArrayList<>();
        if (value != null && value.isJsonObject())
            for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet())
                children.add(new DataSnapshot(entry.getKey(), entry.getValue(), null));
        Collections.sort(children, new Comparator<DataSnapshot>() {
            @Override
            public int compare(DataSnapshot a, DataSnapshot b) {
                return KEY_ORDER.compare(a.getKey(), b.getKey());
            }
        });
        return children;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static Integer asInteger(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
