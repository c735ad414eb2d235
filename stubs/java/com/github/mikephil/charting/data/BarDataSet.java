// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves: only the members this app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/** A named series of bars in one colour. */
public class BarDataSet {
    private List<BarEntry> values;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private boolean drawValues = true;

    public BarDataSet(List<BarEntry> values, String label) {
        this.values = values;
        this.label = label;
    }

    public List<BarEntry> getValues() {
        return values;
    }

    public void setValues(List<BarEntry> values) {
        this.values = values;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }
}
