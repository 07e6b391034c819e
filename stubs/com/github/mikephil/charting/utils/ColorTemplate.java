// Stand-in for MPAndroidChart (com.github.mikephil.charting.utils.ColorTemplate): ready-made slice colours.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public final class ColorTemplate {
    /** bright pink, orange, yellow, green, blue */
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(233, 30, 99), Color.rgb(255, 152, 0), Color.rgb(255, 214, 0),
            Color.rgb(76, 175, 80), Color.rgb(33, 150, 243)
    };

    private ColorTemplate() {
    }
}
