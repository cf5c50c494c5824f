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
    User hostel;
    EditText oldPassword;
    String oldpasswordString;
    EditText password;
    String passwordString;
    String user;

    void showToast(String msg) {
        Toast.makeText(this, "" + msg, 0).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        this.user = FirebaseUtils.getSharedPreferences(this).getString("USER", null);
        this.oldPassword = (EditText) findViewById(R.id.oldPassword);
        this.password = (EditText) findViewById(R.id.EditText_user_password);
        this.confirmPassword = (EditText) findViewById(R.id.EditText_user_confirm_password);
        findViewById(R.id.changePassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangePassword.this.oldpasswordString = ChangePassword.this.oldPassword.getText().toString();
                ChangePassword.this.passwordString = ChangePassword.this.password.getText().toString();
                ChangePassword.this.confirmPasswordString = ChangePassword.this.confirmPassword.getText().toString();
                if (TextUtils.isEmpty(ChangePassword.this.oldpasswordString)) {
                    ChangePassword.this.showToast("Enter Old Password");
                } else if (ChangePassword.this.oldpasswordString.length() < 6) {
                    ChangePassword.this.showToast("Length of old Password minimum 6");
                } else if (TextUtils.isEmpty(ChangePassword.this.passwordString)) {
                    ChangePassword.this.showToast("Enter New Password");
                } else if (ChangePassword.this.passwordString.length() < 6) {
                    ChangePassword.this.showToast("Length of new Password minimum 6");
                } else if (TextUtils.isEmpty(ChangePassword.this.confirmPasswordString)) {
                    ChangePassword.this.showToast("Enter Confirm Password");
                } else if (ChangePassword.this.confirmPasswordString.length() < 6) {
                    ChangePassword.this.showToast("Length of Confirm Password minimum 6");
                } else if (!ChangePassword.this.passwordString.equals(ChangePassword.this.confirmPasswordString)) {
                    ChangePassword.this.showToast("New and Confirm passwords don't Match");
                } else {
                    ChangePassword.this.hostel = new Gson().fromJson(FirebaseUtils.getSharedPreferences(ChangePassword.this).getString("user", null), User.class);
                    ChangePassword.this.getAdmin();
                }
            }
        });
    }

    void getAdmin() {
        showProgressDialog();
        final String oldPasswordString = this.oldPassword.getText().toString();
        FirebaseUtils.getDatabase().getReference("users").orderByChild("mobileNo").equalTo(Constants.getString(this.context, "mobileNo")).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.i("Data Child", "" + dataSnapshot.getChildrenCount());
                if (dataSnapshot.getChildrenCount() > 0) {
                    for (DataSnapshot part : dataSnapshot.getChildren()) {
                        // Log only the key; the record holds the password
                        Log.i("Data", "" + part.getKey());
                        User hostel1 = part.getValue(User.class);
                        if (hostel1.password.equals(oldPasswordString)) {
                            ChangePassword.this.updatePasswordAdmin();
                        } else {
                            ChangePassword.this.dismissProgressDialog();
                            Toast.makeText(ChangePassword.this, "Passwords do not match", 0).show();
                        }
                    }
                } else {
                    ChangePassword.this.dismissProgressDialog();
                    Toast.makeText(ChangePassword.this, "User not found !", 0).show();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                ChangePassword.this.dismissProgressDialog();
                Toast.makeText(ChangePassword.this, "Something went Wrong !!! Retry ", 1).show();
            }
        });
    }

    void updatePasswordAdmin() {
        String newPassword = this.password.getText().toString();
        this.hostel.password = newPassword;
        FirebaseUtils.getDatabase().getReference().child("users").runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                mutableData.child(ChangePassword.this.hostel.mobileNo).setValue(ChangePassword.this.hostel);
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
                ChangePassword.this.dismissProgressDialog();
                if (databaseError != null) {
                    System.out.println("could not establish onDisconnect event:" + databaseError.getMessage());
                    Toast.makeText(ChangePassword.this, "Something went Wrong !!! Retry ", 1).show();
                } else {
                    Constants.storeString(ChangePassword.this, "user", new Gson().toJson(ChangePassword.this.hostel));
                    Toast.makeText(ChangePassword.this, " Password Updated !", 0).show();
                    ChangePassword.this.finish();
                }
            }
        });
    }
}
