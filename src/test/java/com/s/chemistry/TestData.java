/*
 * Holds the helpers these tests use. put writes any value at a path through a transaction, and get
 * reads one value by idling the main looper. kerala builds a state with one PC and one AC, and
 * signIn clears the database and leaves a signed-in user in preferences. Tests call signIn before
 * any put, because it wipes everything stored earlier.
 */
package com.s.chemistry;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.s.chemistry.Activity.Constants;
import com.s.chemistry.Dto.AssemblyConstituency;
import com.s.chemistry.Dto.ParlimentaryConstituency;
import com.s.chemistry.Dto.State;
import com.s.chemistry.Dto.User;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Test data written and read through the database stand-in's own members, and the signed-in user
 * that a sign-in leaves in the shared preferences.
 */
public class TestData {

    /**
     * The transaction only sets the value, so put overwrites whatever is at the path and a null
     * value removes it.
     */
    public static void put(String path, final Object value) {
        FirebaseDatabase.getInstance().getReference(path).runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                mutableData.setValue(value);
                return Transaction.success(mutableData);
            }

            // The outcome is ignored; a later get shows whether the write landed.
            @Override
            public void onComplete(DatabaseError error, boolean committed, DataSnapshot snapshot) {
            }
        });
    }

    public static <T> T get(String path, final Class<T> type) {
        // The list lets the anonymous listener hand its one value back out.
        final ArrayList<T> values = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                values.add(snapshot.getValue(type));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling runs the single-value callback before the method returns.
        shadowOf(getMainLooper()).idle();
        // A cancelled read adds nothing, so get(0) throws. A missing path gives null, which the
        // hostels check relies on.
        return values.get(0);
    }

    /**
     * Each call builds a fresh Kerala state with one PC holding one AC, so the user and the
     * questions can differ in the names alone.
     */
    public static State kerala(String pcName, String acName) {
        ParlimentaryConstituency pc = new ParlimentaryConstituency(pcName);
        pc.assemblyConstituencies = new ArrayList<>();
        pc.assemblyConstituencies.add(new AssemblyConstituency(acName));
        State state = new State();
        state.stateName = "Kerala";
        state.parlimentaryConstituencies = new ArrayList<>();
        state.parlimentaryConstituencies.add(pc);
        return state;
    }

    /**
     * Empties the database, lifts its denied paths and stores a signed-in user of Kerala, PC A, AC 1 as "user" and
     * "mobileNo".
     */
    public static User signIn() {
        // Writing null at the root clears every path that an earlier test left.
        put("", null);
        // With no arguments every denial is lifted.
        FirebaseDatabase.getInstance().setDeniedPaths();
        User user = new User();
        user.userName = "Asha";
        user.mobileNo = "9000000001";
        user.password = "secret1";
        user.state = kerala("PC A", "AC 1");
        // Stored as Gson JSON under "user", the form the screens and tests read back.
        Constants.storeString(RuntimeEnvironment.getApplication(), "user", new Gson().toJson(user));
        Constants.storeString(RuntimeEnvironment.getApplication(), "mobileNo", user.mobileNo);
        return user;
    }
}
