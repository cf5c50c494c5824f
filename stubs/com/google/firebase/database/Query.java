/*
 * Stand-in for Firebase's Query: orderByChild sorts the children by that child's value as Firebase
 * does (missing first, then false, true, numbers, strings as strings, objects; ties by key), and
 * equalTo keeps the children whose value is equal.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Query {
    final FirebaseDatabase database;
    final String path;
    private final String orderBy;
    /**
     * The value that equalTo keeps, JsonNull for null; null when there is no equalTo.
     */
    private final JsonElement equalTo;

    Query(FirebaseDatabase database, String path, String orderBy, JsonElement equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String child) {
        return new Query(database, path, child, equalTo);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        FirebaseDatabase.post(new Runnable() {
            @Override
            public void run() {
                DatabaseError error = database.denied(path);
                if (error != null)
                    listener.onCancelled(error);
                else
                    listener.onDataChange(snapshot());
            }
        });
    }

    DataSnapshot snapshot() {
        JsonElement value = database.get(path);
        if (orderBy == null)
            return new DataSnapshot(FirebaseDatabase.lastKey(path), value, null);
        List<DataSnapshot> children = new ArrayList<>();
        for (DataSnapshot child : FirebaseDatabase.children(value))
            if (equalTo == null || equalTo.equals(childValue(child) == null ? JsonNull.INSTANCE : childValue(child)))
                children.add(child);
        Collections.sort(children, new Comparator<DataSnapshot>() {
            @Override
            public int compare(DataSnapshot a, DataSnapshot b) {
                int order = compareValues(childValue(a), childValue(b));
                return order != 0 ? order : FirebaseDatabase.KEY_ORDER.compare(a.getKey(), b.getKey());
            }
        });
        // The snapshot's value is the whole unfiltered node while its children are filtered; in
        // Firebase both hold only the matches.
        return new DataSnapshot(FirebaseDatabase.lastKey(path), value, children);
    }

    /**
     * A slash-separated child path is looked up as one key, unlike Firebase, which follows nested
     * children.
     */
    private JsonElement childValue(DataSnapshot child) {
        return child.value != null && child.value.isJsonObject() ? child.value.getAsJsonObject().get(orderBy) : null;
    }

    private static int compareValues(JsonElement a, JsonElement b) {
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0 || a == null || !a.isJsonPrimitive())
            return rank;
        JsonPrimitive x = a.getAsJsonPrimitive(), y = b.getAsJsonPrimitive();
        if (x.isBoolean())
            return Boolean.compare(x.getAsBoolean(), y.getAsBoolean());
        if (x.isNumber())
            return Double.compare(x.getAsDouble(), y.getAsDouble());
        return x.getAsString().compareTo(y.getAsString());
    }

    private static int rank(JsonElement value) {
        if (value == null || value.isJsonNull())
            return 0;
        if (!value.isJsonPrimitive())
            return 5;
        JsonPrimitive primitive = value.getAsJsonPrimitive();
        if (primitive.isBoolean())
            return primitive.getAsBoolean() ? 2 : 1;
        return primitive.isNumber() ? 3 : 4;
    }
}
