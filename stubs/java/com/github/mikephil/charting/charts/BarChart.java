// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves: only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Draws each entry as a rectangle in its series colour, scaled so that all bars fit the view,
 * above a base line at 0. Axis, legend, description and zoom settings are kept but not drawn.
 */
public class BarChart extends View {
    private BarData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public BarData getBarData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Pinch zoom is never enabled in this stub, whatever the argument, while in MPAndroidChart
     * this switch turns on zooming both axes together.
     */
    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (data != null) {
            data.groupBars(fromX, groupSpace, barSpace);
            invalidate();
        }
    }

    /**
     * This only redraws, while MPAndroidChart also recomputes its axis ranges from the data here.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float half = data.getBarWidth() / 2f;
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float minY = 0f;
        float maxY = 0f;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            for (BarEntry e : data.getDataSetByIndex(s).getValues()) {
                minX = Math.min(minX, e.getX() - half);
                maxX = Math.max(maxX, e.getX() + half);
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX >= maxX || minY >= maxY) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingRight() - left;
        float height = getHeight() - getPaddingBottom() - top;
        float scaleX = width / (maxX - minX);
        // The top keeps a fixed 10% headroom over the value range, ignoring the axes' spaceTop and
        // axisMinimum, which MPAndroidChart applies; with values 0 to 50, a span of 55 units fills
        // the height.
        float scaleY = height / ((maxY - minY) * 1.1f);
        float baseY = top + height + minY * scaleY;
        paint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            BarDataSet set = data.getDataSetByIndex(s);
            paint.setColor(set.getColor());
            for (BarEntry e : set.getValues()) {
                float x0 = left + (e.getX() - half - minX) * scaleX;
                float x1 = left + (e.getX() + half - minX) * scaleX;
                float y = baseY - e.getY() * scaleY;
                canvas.drawRect(x0, Math.min(y, baseY), x1, Math.max(y, baseY), paint);
            }
        }
        paint.setColor(Color.GRAY);
        canvas.drawLine(left, baseY, left + width, baseY, paint);
    }
}
