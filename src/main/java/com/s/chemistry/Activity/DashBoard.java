/*
 * Acts as the home screen: four tiles each start another screen, and on creation the cached user
 * is refreshed from the database. refreshUser reads the user JSON stored in preferences, looks the
 * record up by mobile number and rewrites the cached user and login flags from what the server
 * holds. insertQuestionData builds one sample question with a nested state and constituency tree
 * and appends it under "otherQuestion" inside a transaction.
 */
package com.s.chemistry.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.s.chemistry.Activity.News.NewsActivity;
import com.s.chemistry.Dto.AssemblyConstituency;
import com.s.chemistry.Dto.Option;
import com.s.chemistry.Dto.ParlimentaryConstituency;
import com.s.chemistry.Dto.Question;
import com.s.chemistry.Dto.State;
import com.s.chemistry.Dto.User;
import com.s.chemistry.FirebaseUtils;
import com.s.chemistry.R;

import java.util.ArrayList;

public class DashBoard extends ParentActivity {
    /**
     * Starts as the cached copy and is replaced by each record the refresh query returns.
     */
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        findViewById(R.id.questionLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashBoard.this,ImageQuestion.class));
            }
        });
        findViewById(R.id.newsLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashBoard.this,NewsActivity.class));
            }
        });
        findViewById(R.id.contactUsLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashBoard.this,ContactUs.class));
            }
        });
        findViewById(R.id.changePasswordLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashBoard.this,ChangePassword.class));
            }
        });
        refreshUser();
    }

    void refreshUser() {
        // Needs a user cached under "user", because its mobileNo drives the query below.
        user = new Gson().fromJson(Constants.getString(context, "user"), User.class);
        // Single-shot equality query on mobileNo; no dialog or toast is shown, so the refresh runs
        // silently.
        FirebaseUtils.getDatabase().getReference("users").orderByChild("mobileNo").equalTo(user.mobileNo).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.i("Admin Count", "" + dataSnapshot.getChildrenCount());
                if (dataSnapshot.getChildrenCount() > 0) {
                    // For each match the four preference values are rewritten; with several
                    // matches the last one read wins.
                    for (DataSnapshot part : dataSnapshot.getChildren()) {
                        // Log only the key; the record holds the password
                        Log.i("Data", "" + part.getKey());
                        user = part.getValue(User.class);
                        // Besides the user JSON, these writes mark the profile as updated and the
                        // session as logged in, and store the "mobileNo" value that ChangePassword
                        // reads for its own lookup.
                        Constants.storeBoolean(context, "profileUpdated", true);
                        Constants.storeString(context, "user", new Gson().toJson(user));
                        Constants.storeBoolean(context, "isLoggedIn", true);
                        Constants.storeString(context, "mobileNo", user.mobileNo);

                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }



    /**
     * Appends one hard-coded question to the "otherQuestion" list inside a transaction, so the new
     * index is computed from the children present at write time.
     */
    private void insertQuestionData() {
        showProgressDialog();
        DatabaseReference mDatabase = FirebaseUtils.getDatabase().getReference().child("otherQuestion");

        mDatabase.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {

                // The child count becomes the new key: if the list holds keys "0" to "2", the
                // count is 3 and the question is written at "3".
                long count = mutableData.getChildrenCount();
                Question question=new Question();
                question.numberOfOptions=4;
                question.questionImageLink="https://firebasestorage.googleapis.com/v0/b/example-project.example/o/download%20(24).jpeg?alt=media&token=YOUR_DOWNLOAD_TOKEN";
                question.question="Who will win 2018 elections";
                ArrayList<Option> options=new ArrayList<>();
                Option option=new Option();
                option.optionText="Narendra Modi";
                Option option1=new Option();
                option1.optionText="Rahul Gandhi";

                options.add(option);
                options.add(option1);
                // Copied into a new list, so the question keeps its own list apart from the local
                // one.
                question.options=new ArrayList<>(options);


                // Builds the location tree the question is attached to: one state holding one
                // parliamentary constituency, which holds one assembly constituency.
                State state=new State();
                state.stateName="Telangana";
                AssemblyConstituency assemblyConstituency=new AssemblyConstituency("Level D");
                ParlimentaryConstituency parlimentaryConstituency=new ParlimentaryConstituency("PC A");
                parlimentaryConstituency.assemblyConstituencies=new ArrayList<AssemblyConstituency>();
                parlimentaryConstituency.assemblyConstituencies.add(assemblyConstituency);
                state.parlimentaryConstituencies=new ArrayList<ParlimentaryConstituency>();
                state.parlimentaryConstituencies.add(parlimentaryConstituency);

                question.state=state;
                question.isEnabled=true;
                question.isquestionImageAvailable=true;

                // Child keys are strings, so the count is turned into one by joining it to an
                // empty string.
                mutableData.child(""+count).setValue(question);
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
                dismissProgressDialog();
                // Only failures are reported; on success the dialog just closes.
                if (databaseError != null) {
                    Log.d("Msg", databaseError.toString());
                    Toast.makeText(getApplicationContext(), "Something went Wrong !!! Retry ", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
