/*
 * Lets a user change their stored password: the button handler validates three fields, then the
 * stored old password is checked against the database, then the whole user record is rewritten
 * with the new password. Control runs onClick → checkOldPassword → updatePassword, and each step
 * starts the next only on success. The progress dialog opened in checkOldPassword is closed on
 * whichever branch ends the chain. The user object parsed from preferences in onClick is shared
 * state that updatePassword changes and writes back, so it must be set before the lookup starts.
 */
package com.s.chemistry.Activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.s.chemistry.Dto.User;
import com.s.chemistry.FirebaseUtils;
import com.s.chemistry.R;

public class ChangePassword extends ParentActivity {
    EditText confirmPassword;
    String confirmPasswordString;
    /**
     * Set from the "user" preference JSON just before checkOldPassword runs; updatePassword
     * changes its password, saves it remotely and caches it locally again.
     */
    User currentUser;
    EditText oldPassword;
    String oldpasswordString;
    EditText password;
    String passwordString;
    String user;

    void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        user = FirebaseUtils.getSharedPreferences(this).getString("USER", null);
        oldPassword = (EditText) findViewById(R.id.oldPassword);
        password = (EditText) findViewById(R.id.EditText_user_password);
        confirmPassword = (EditText) findViewById(R.id.EditText_user_confirm_password);
        findViewById(R.id.changePassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oldpasswordString = oldPassword.getText().toString();
                passwordString = password.getText().toString();
                confirmPasswordString = confirmPassword.getText().toString();
                // Checks run in order and only the first failure is shown, so an old password of
                // "abc" reports only the old-password length, even if the new passwords also
                // differ; every field needs at least 6 characters and the new two must be equal.
                if (TextUtils.isEmpty(oldpasswordString)) {
                    showToast("Enter Old Password");
                } else if (oldpasswordString.length() < 6) {
                    showToast("Length of old Password minimum 6");
                } else if (TextUtils.isEmpty(passwordString)) {
                    showToast("Enter New Password");
                } else if (passwordString.length() < 6) {
                    showToast("Length of new Password minimum 6");
                } else if (TextUtils.isEmpty(confirmPasswordString)) {
                    showToast("Enter Confirm Password");
                } else if (confirmPasswordString.length() < 6) {
                    showToast("Length of Confirm Password minimum 6");
                } else if (!passwordString.equals(confirmPasswordString)) {
                    showToast("New and Confirm passwords don't Match");
                } else {
                    // Parsed only after validation passes, so updatePassword works on the latest
                    // cached copy of the record.
                    currentUser = new Gson().fromJson(FirebaseUtils.getSharedPreferences(ChangePassword.this).getString("user", null), User.class);
                    checkOldPassword();
                }
            }
        });
    }

    void checkOldPassword() {
        showProgressDialog();
        // Read again from the field and kept final so the anonymous listener can capture it.
        final String oldPasswordString = oldPassword.getText().toString();
        // One-shot query for user records whose mobileNo equals the number cached in preferences;
        // the listener is dropped after the first result.
        FirebaseUtils.getDatabase().getReference("users").orderByChild("mobileNo").equalTo(Constants.getString(context, "mobileNo")).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.i("Data Child", "" + dataSnapshot.getChildrenCount());
                if (dataSnapshot.getChildrenCount() > 0) {
                    // Each matching record is compared in turn, and each one holding the old
                    // password starts its own update.
                    for (DataSnapshot part : dataSnapshot.getChildren()) {
                        // Log only the key; the record holds the password
                        Log.i("Data", "" + part.getKey());
                        User userRecord = part.getValue(User.class);
                        // Plain string equality against the fetched record's password; on a
                        // mismatch the dialog closes and the chain stops.
                        if (userRecord.password.equals(oldPasswordString)) {
                            updatePassword();
                        } else {
                            dismissProgressDialog();
                            Toast.makeText(ChangePassword.this, "Passwords do not match", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    dismissProgressDialog();
                    Toast.makeText(ChangePassword.this, "User not found !", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                dismissProgressDialog();
                Toast.makeText(ChangePassword.this, "Something went Wrong !!! Retry ", Toast.LENGTH_LONG).show();
            }
        });
    }

    void updatePassword() {
        String newPassword = password.getText().toString();
        // Only the in-memory copy changes here; nothing is stored until the transaction completes.
        currentUser.password = newPassword;
        FirebaseUtils.getDatabase().getReference().child("users").runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                // Overwrites the whole child keyed by the user's mobileNo; since the same value is
                // set every time, a retried run of this handler gives the same result.
                mutableData.child(currentUser.mobileNo).setValue(currentUser);
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
                dismissProgressDialog();
                if (databaseError != null) {
                    System.out.println("could not establish onDisconnect event:" + databaseError.getMessage());
                    Toast.makeText(ChangePassword.this, "Something went Wrong !!! Retry ", Toast.LENGTH_LONG).show();
                } else {
                    // The local cache is updated only after the database write succeeds, so it
                    // stays in step with the stored record.
                    Constants.storeString(ChangePassword.this, "user", new Gson().toJson(currentUser));
                    Toast.makeText(ChangePassword.this, " Password Updated !", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }
}
