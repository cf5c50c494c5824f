/*
 * Loads typefaces from the app's assets and keeps them in a static map keyed by file name, so each
 * font file is read only once per process.
 */
package com.s.chemistry.Utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

class FontCache {

    private static HashMap<String, Typeface> fontCache = new HashMap<String, Typeface>();

    static Typeface getTypeFace(String fontname, Context context) {
        Typeface typeface = fontCache.get(fontname);

        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontname);
            } catch (Exception e) {
                // A failed load is not stored, so a later call with the same name tries the asset
                // again.
                return null;
            }

            fontCache.put(fontname, typeface);
        }

        return typeface;
    }
}
