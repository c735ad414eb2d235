// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves: only the members this app calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.util.Locale;

/** Short labels for large numbers: 950, 1.5k, 12m, 3b, 2t (at most one decimal). */
public class LargeValueFormatter implements IAxisValueFormatter, IValueFormatter {
    private static final String[] SUFFIXES = {"", "k", "m", "b", "t"};

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return getFormattedValue(value);
    }

    @Override
    public String getFormattedValue(float value) {
        double scaled = value;
        int step = 0;
        while (Math.abs(scaled) >= 1000 && step < SUFFIXES.length - 1) {
            scaled /= 1000;
            step++;
        }
        double rounded = Math.round(scaled * 10) / 10.0;
        // Rounding can reach the next step, e.g. 999.96k becomes 1m.
        if (Math.abs(rounded) >= 1000 && step < SUFFIXES.length - 1) {
            rounded = Math.round(rounded / 100) / 10.0;
            step++;
        }
        String number = rounded == Math.rint(rounded)
                ? String.valueOf((long) rounded)
                : String.format(Locale.US, "%.1f", rounded);
        return number + SUFFIXES[step];
    }
}
