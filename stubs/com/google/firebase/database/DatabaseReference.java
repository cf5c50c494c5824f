/*
 * Stand-in for Firebase's DatabaseReference: a location in the stand-in's tree. A transaction runs
 * its handler once on a copy of the location's current data and commits what it returns, unless
 * the rules deny the location.
 */
package com.google.firebase.database;

import com.google.gson.JsonObject;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null, null);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path + "/" + pathString);
    }

    public void keepSynced(boolean keepSynced) {
    }

    public void runTransaction(final Transaction.Handler handler) {
        final DatabaseError error = database.denied(path);
        final JsonObject holder = new JsonObject();
        if (database.get(path) != null)
            holder.add(MutableData.KEY, database.get(path).deepCopy());
        final Transaction.Result result = handler.doTransaction(new MutableData(holder, MutableData.KEY));
        final boolean committed = result.success && error == null;
        if (committed)
            database.set(path, holder.get(MutableData.KEY));
        final DataSnapshot snapshot = snapshot();
        FirebaseDatabase.post(new Runnable() {
            @Override
            public void run() {
                handler.onComplete(error, committed, snapshot);
            }
        });
    }
}
