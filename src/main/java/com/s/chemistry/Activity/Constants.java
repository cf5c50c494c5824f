package com.s.chemistry.Activity;

import android.content.Context;

import com.s.chemistry.FirebaseUtils;

/**
 * Keeps the app's stored values in FirebaseUtils' shared preferences.
 */
public class Constants {
    /**
     * The link a question or option has when it has no image of its own.
     */
    public static final String DEFAULT_IMAGE_URL = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/spinner-of-dots.png?alt=media&token=YOUR_STORAGE_TOKEN";

    public static void storeString(Context context, String key, String value) {
        FirebaseUtils.getSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void storeBoolean(Context context, String key, boolean value) {
        FirebaseUtils.getSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return FirebaseUtils.getSharedPreferences(context).getString(key, null);
    }

    public static boolean getBoolean(Context context, String key) {
        return FirebaseUtils.getSharedPreferences(context).getBoolean(key, false);
    }
}
