/*
 * Gives callers one place to get the database, which comes from MyUtility, and the preferences
 * file that Constants reads and writes. It also holds the two strings that wrap a shared news
 * link.
 */
package com.s.chemistry;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.database.FirebaseDatabase;
import com.s.chemistry.Utils.MyUtility;

public class FirebaseUtils {
    /**
     * A shared news link is DYNAMIC_LINK_FIREBASE_URL + "news/<state>/<id>" + BACK_URL.
     */
    public static final String DYNAMIC_LINK_FIREBASE_URL = "https://chemistry.example/?link=https://chemistry.example/";
    /**
     * Appended after the news path and carries the app's package name.
     */
    public static final String BACK_URL = "&apn=com.s.chemistry";

    public static FirebaseDatabase getDatabase() {
        return MyUtility.getDatabase();
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        // Every caller gets the same private file named after the package, so a value stored on
        // one screen is read on any other.
        return context.getSharedPreferences("com.s.chemistry", Context.MODE_PRIVATE);
    }
}
