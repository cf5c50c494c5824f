/*
 * Stand-in for Firebase's DataSnapshot: the value at a location when it was read, with its
 * children in key order, or in a query's order.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;

import java.util.List;

public class DataSnapshot {
    private final String key;
    final JsonElement value;
    private List<DataSnapshot> children;

    DataSnapshot(String key, JsonElement value, List<DataSnapshot> children) {
        this.key = key;
        this.value = value == null ? null : value.deepCopy();
        this.children = children;
    }

    public String getKey() {
        return key;
    }

    public long getChildrenCount() {
        return children().size();
    }

    public Iterable<DataSnapshot> getChildren() {
        return children();
    }

    private List<DataSnapshot> children() {
        if (children == null)
            children = FirebaseDatabase.children(value);
        return children;
    }

    public Object getValue() {
        return value == null ? null : FirebaseDatabase.GSON.fromJson(value, Object.class);
    }

    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : FirebaseDatabase.GSON.fromJson(value, valueType);
    }
}
