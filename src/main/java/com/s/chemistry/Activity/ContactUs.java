/*
 * Shows contact details loaded once from the "contact_us" database node and turns them into
 * actions: the website row opens a browser and each phone row opens the dialer. getContactUs fills
 * the shared contactUsDto and three text views, and the click handlers then read that object or
 * the text those views show.
 */
package com.s.chemistry.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.s.chemistry.FirebaseUtils;
import com.s.chemistry.R;
import com.s.chemistry.Utils.ContactUsDto;

public class ContactUs extends ParentActivity {
    /**
     * Holds the last record read by getContactUs; the website click reads its website field.
     */
    ContactUsDto contactUsDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        findViewById(R.id.website).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchUrl(contactUsDto.website);
            }
        });
        findViewById(R.id.mobile1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials whatever text the view shows, so before the data arrives it uses the
                // layout's initial text.
                String mobileNoText = ((TextView) findViewById(R.id.mobile1)).getText().toString();
                call(mobileNoText);
            }
        });
        findViewById(R.id.mobile2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobileNoText = ((TextView) findViewById(R.id.mobile2)).getText().toString();
                call(mobileNoText);
            }
        });

        getContactUs();
    }

    void getContactUs() {
        showProgressDialog();
        DatabaseReference databaseReference;
        databaseReference = FirebaseUtils.getDatabase().getReference("contact_us");

        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each child overwrites the object and the views, so with several children the
                // last one read is what stays on screen.
                for (DataSnapshot part : dataSnapshot.getChildren()) {
                    contactUsDto = part.getValue(ContactUsDto.class);
                    ((TextView) findViewById(R.id.mobile1)).setText(contactUsDto.mobile_p);
                    ((TextView) findViewById(R.id.mobile2)).setText(contactUsDto.mobile_s);
                    ((TextView) findViewById(R.id.email)).setText(contactUsDto.email);
                }
                // Dismissed here after the loop and also in onCancelled, so the dialog closes on
                // either outcome, including an empty node.
                dismissProgressDialog();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                dismissProgressDialog();
            }
        });
    }

    void launchUrl(String url) {
        Uri uri = Uri.parse(url); // missing 'http://' will cause crashed
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    void call(String mobileNo) {
        Uri number = Uri.parse("tel:" + mobileNo);
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
        startActivity(callIntent);
    }
}
