/*
 * Stand-in for the pie chart library's colour palettes.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(229, 57, 53), Color.rgb(30, 136, 229), Color.rgb(67, 160, 71),
            Color.rgb(251, 192, 45), Color.rgb(142, 36, 170)
    };

    /**
     * Unlike the library, this needs a leading '#'.
     */
    public static int rgb(String hex) {
        return Color.parseColor(hex);
    }

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
