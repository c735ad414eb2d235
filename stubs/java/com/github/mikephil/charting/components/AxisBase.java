// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves: only the members this app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** Settings shared by both axes; kept but not drawn by the stand-in charts. */
public abstract class AxisBase {
    protected boolean enabled = true;
    protected float axisMinimum;
    protected float axisMaximum;
    protected IAxisValueFormatter valueFormatter;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }
}
