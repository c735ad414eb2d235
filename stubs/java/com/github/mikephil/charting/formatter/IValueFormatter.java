// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves: only the members this app calls.
package com.github.mikephil.charting.formatter;

/** Turns a data value into its label. */
public interface IValueFormatter {
    String getFormattedValue(float value);
}
