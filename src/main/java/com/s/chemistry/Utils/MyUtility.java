/*
 * Static helpers used around the app. They provide a shared Firebase database handle with disk
 * persistence, turn yyyy-MM-dd strings into a day, short-month and year form, and build a readable
 * total from a unit string times a stock count. They also convert pixels to dp and test for
 * letters and digits only.
 */
package com.s.chemistry.Utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.firebase.database.FirebaseDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyUtility {

    private static FirebaseDatabase mDatabase;

    public static FirebaseDatabase getDatabase() {
        // Persistence has to be switched on before the instance is used in any other way, so it is
        // done once, when the handle is first created. Later calls return the cached handle.
        if (mDatabase == null) {
            mDatabase = FirebaseDatabase.getInstance();
            mDatabase.setPersistenceEnabled(true);
        }
        return mDatabase;
    }

    public static String getDate(String firebaseDate) {

        // Null or empty input gives null. A string that fails to parse also gives null, after the
        // stack trace is printed.
        if (TextUtils.isEmpty(firebaseDate))
            return null;

        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "dd MMM yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(firebaseDate);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }



        return str;
    }

    public static String getTotalWeight(String measureType, int stock) {
        if (TextUtils.isEmpty(measureType))
            return "";

        // Only the first number-and-unit pair is used, read from the lowercased text. For example,
        // "500 GM" gives quantity 500 and unit gm.
        Pattern ptrn= Pattern.compile("([0-9]+)\\s*(gm|kg|mg|ml|l|pcs)");
        Matcher matcher= ptrn.matcher(measureType.toLowerCase());
        matcher.find();
        long measureTypeQty = 0;
        try {
            measureTypeQty =Integer.parseInt(matcher.group(1));
            measureType=matcher.group(2);
        } catch (IllegalStateException ex) {
            // no match: keep the original measure type and a zero quantity
        }

        // Example: quantity 500 in gm with stock 3 gives 1500.0. That is at least 1000, so the
        // result is "1.5 Kg".
        double temptotal = measureTypeQty*stock;
        String totalWithCurrentMeasuringType="";
        if(measureType.equals("gm")){
            if(temptotal>=1000){
                totalWithCurrentMeasuringType = (temptotal / 1000.0) + " Kg";//gm to kg

            }else {
                totalWithCurrentMeasuringType = temptotal + " " + measureType;
            }
        }else if(measureType.equals("ml")){

            if(temptotal>=1000){
                totalWithCurrentMeasuringType = (temptotal / 1000.0) + " l";//ml to l
            }else {
                totalWithCurrentMeasuringType = temptotal + " " + measureType;
            }
        }else if(measureType.equals("pcs")){
            // Pieces are cut to a whole number. Other branches keep the double's form, for example
            // "250.0 mg".
            totalWithCurrentMeasuringType = (int)temptotal + " " + measureType;
        }else {
            // This also covers kg, mg and l. With no match the quantity is 0, so the result is
            // "0.0" followed by the original text.
            totalWithCurrentMeasuringType = temptotal + " " + measureType;
        }

        return totalWithCurrentMeasuringType;
    }

    public static int convertPixelsToDp(float px, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi divided by 160 is the scale factor. At 480 dpi, 300 px gives 100 dp, and
        // fractions are truncated toward zero.
        return (int) (px / (metrics.densityDpi / 160f));
    }

    public static boolean isAlphaNumeric(String string){
        // Because of the *, an empty string counts as a match and returns true.
        String pattern= "^[a-zA-Z0-9]*$";
        return string.matches(pattern);
    }
}
