// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves: only the members this app calls.
package com.github.mikephil.charting.components;

/** X axis settings; kept but not drawn by the stand-in charts. */
public class XAxis extends AxisBase {

    public enum XAxisPosition { BOTTOM }

    private boolean centerAxisLabels;
    private int labelCount;
    private boolean forceLabels;
    private XAxisPosition position;
    private float granularity;
    private boolean drawGridLines = true;
    private float labelRotationAngle;

    public void setCenterAxisLabels(boolean center) {
        this.centerAxisLabels = center;
    }

    public void setAxisMaximum(float max) {
        this.axisMaximum = max;
    }

    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
        this.forceLabels = force;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setDrawGridLines(boolean draw) {
        this.drawGridLines = draw;
    }

    public void setLabelRotationAngle(float angle) {
        this.labelRotationAngle = angle;
    }
}
