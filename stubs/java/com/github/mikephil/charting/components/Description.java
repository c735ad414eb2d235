// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves: only the members this app calls.
package com.github.mikephil.charting.components;

/** Chart description text; the stand-in charts draw none, so only the switch is kept. */
public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
