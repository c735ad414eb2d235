// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves: only the members this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The bar series of a chart. groupBars lays out the i-th entries of all series side by side:
 * group i starts at fromX + i * groupWidth, where
 * groupWidth = seriesCount * (barWidth + barSpace) + groupSpace; inside a group, half the group
 * space comes first, then one slot of (barWidth + barSpace) per series, each bar centred in its slot.
 */
public class BarData {
    private final List<BarDataSet> dataSets = new ArrayList<>();
    private float barWidth = 0.85f;
    private IValueFormatter valueFormatter;

    public BarData(BarDataSet... dataSets) {
        this.dataSets.addAll(Arrays.asList(dataSets));
    }

    public void addDataSet(BarDataSet dataSet) {
        dataSets.add(dataSet);
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public BarDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public float getGroupWidth(float groupSpace, float barSpace) {
        return dataSets.size() * (barWidth + barSpace) + groupSpace;
    }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        float slot = barWidth + barSpace;
        for (int set = 0; set < dataSets.size(); set++) {
            List<BarEntry> entries = dataSets.get(set).getValues();
            for (int i = 0; i < entries.size(); i++) {
                float x = fromX + i * groupWidth + groupSpace / 2f + set * slot + slot / 2f;
                entries.get(i).setX(x);
            }
        }
    }

    /** Nothing is cached, so there is nothing to recompute. */
    public void notifyDataChanged() {
    }
}
