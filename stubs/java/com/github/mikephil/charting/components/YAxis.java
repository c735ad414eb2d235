// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves: only the members this app calls.
package com.github.mikephil.charting.components;

/** Y axis settings; kept but not drawn by the stand-in charts. */
public class YAxis extends AxisBase {
    private float spaceTop = 10f;

    public void setSpaceTop(float percent) {
        this.spaceTop = percent;
    }
}
