/*
 * Stand-in for Firebase's MutableData: a location in a transaction's working copy.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class MutableData {
    static final String KEY = "value";
    private final JsonObject holder;
    private final String key;

    MutableData(JsonObject holder, String key) {
        this.holder = holder;
        this.key = key;
    }

    /**
     * A slash-separated path stays one key here, unlike Firebase, which walks each segment.
     */
    public MutableData child(String path) {
        JsonElement node = holder.get(key);
        if (node == null || !node.isJsonObject()) {
            node = new JsonObject();
            holder.add(key, node);
        }
        return new MutableData(node.getAsJsonObject(), path);
    }

    public void setValue(Object value) {
        if (value == null)
            holder.remove(key);
        else
            holder.add(key, FirebaseDatabase.GSON.toJsonTree(value));
    }

    public <T> T getValue(Class<T> valueType) {
        JsonElement node = holder.get(key);
        return node == null ? null : FirebaseDatabase.GSON.fromJson(node, valueType);
    }

    public long getChildrenCount() {
        JsonElement node = holder.get(key);
        return node != null && node.isJsonObject() ? node.getAsJsonObject().size() : 0;
    }
}
