// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves: only the members this app calls.
package com.github.mikephil.charting.components;

/** Legend settings; kept but not drawn by the stand-in charts. */
public class Legend {

    /**
     * Each enum here has one constant, while MPAndroidChart's enums also offer the other positions
     * and HORIZONTAL.
     */
    public enum LegendVerticalAlignment { TOP }

    public enum LegendHorizontalAlignment { RIGHT }

    public enum LegendOrientation { VERTICAL }

    private boolean enabled = true;
    private LegendVerticalAlignment verticalAlignment;
    private LegendHorizontalAlignment horizontalAlignment;
    private LegendOrientation orientation;
    private boolean drawInside;
    private float xOffset;
    private float yOffset;
    private float yEntrySpace;
    private float textSize;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        this.verticalAlignment = alignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        this.horizontalAlignment = alignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public void setYEntrySpace(float space) {
        this.yEntrySpace = space;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }
}
