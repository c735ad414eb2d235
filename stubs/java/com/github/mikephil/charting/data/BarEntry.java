// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves: only the members this app calls.
package com.github.mikephil.charting.data;

/** One bar: x position and height. */
public class BarEntry {
    private float x;
    private final float y;

    public BarEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /** Moved by BarData.groupBars. */
    void setX(float x) {
        this.x = x;
    }
}
