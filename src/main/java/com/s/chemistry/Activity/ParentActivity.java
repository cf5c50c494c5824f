/*
 * Gives each subclass a context field and one progress dialog shared by showProgressDialog and
 * dismissProgressDialog. The context field is set only once onCreate has run.
 */
package com.s.chemistry.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: holds the activity as context and one progress dialog.
 */
public class ParentActivity extends AppCompatActivity {
    Context context;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    public void showProgressDialog() {
        // The dialog is built on the first show and reused afterwards, so repeated shows don't
        // stack dialogs; it can't be cancelled by the user.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // Calling this before any show, or twice in a row, does nothing.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
