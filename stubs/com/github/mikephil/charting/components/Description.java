// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.Description): whether a chart shows a
// description; the app switches it off and the stand-in charts draw none.
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
