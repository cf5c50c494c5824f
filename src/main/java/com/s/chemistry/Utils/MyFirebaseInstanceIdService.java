/*
 * Handles a refreshed Firebase messaging token. The token and an availability flag are saved
 * through the Constants store helpers. If the stored login flag is set, the token is also written
 * into the user's record under "hostels" in the Firebase database. That record is rebuilt from the
 * JSON saved locally under "user" and placed at the child keyed by the saved mobile number.
 */
package com.s.chemistry.Utils;

import android.content.Context;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.gson.Gson;
import com.s.chemistry.Activity.Constants;
import com.s.chemistry.Dto.User;
import com.s.chemistry.FirebaseUtils;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";
    private String mUserId;
    private Context context;


    @Override
    public void onTokenRefresh() {

        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        //Displaying token on logcat
        Log.i("Notificationid", refreshedToken);
        // This must be set before sendToken runs, because sendToken and the transaction handler
        // read this field rather than using this.
        context = this;
        Constants.storeString(this, "notificationId", refreshedToken);
        Constants.storeBoolean(context, "isNotificationIdAvailable", true);
        sendToken(refreshedToken);

    }


    void sendToken(String refreshedToken) {

        // These repeat the saves made in onTokenRefresh, so the token and flag are recorded even
        // when sendToken is called on its own.
        Constants.storeString(this, "notificationId", refreshedToken);
        Constants.storeBoolean(context, "isNotificationIdAvailable", true);

        if (Constants.getBoolean(context, "isLoggedIn")) {
            uploadNotificationId(refreshedToken);
        }

    }


    void uploadNotificationId(final String notificationId) {


        // The transaction runs on the whole "hostels" node. Its result replaces the child at the
        // saved mobile number with the rebuilt user, so fields held there but not in the local
        // JSON are overwritten.
        FirebaseUtils.getDatabase().getReference()
                .child("hostels")
                .runTransaction(new Transaction.Handler() {

                    @Override
                    public Transaction.Result doTransaction(MutableData mutableData) {
                        Gson gson = new Gson();
                        User user = gson.fromJson(Constants.getString(context, "user"), User.class);
                        user.notificationId = notificationId;

                        mutableData.child(Constants.getString(context, "mobileNo")).setValue(user);
                        return Transaction.success(mutableData);
                    }

                    @Override
                    public void onComplete(DatabaseError firebaseError, boolean committed, DataSnapshot dataSnapshot) {
                        // Only errors are acted on here. A successful or uncommitted result is
                        // ignored.
                        if (firebaseError != null) {
                            System.out.println("could not establish onDisconnect event:" + firebaseError.getMessage());
                        }

                    }
                });

    }
}
