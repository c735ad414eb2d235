// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves: only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Draws each entry as an arc sized by its share of the total, in the data set's colours (used in
 * turn), starting at the rotation angle, with an optional centre hole. Labels, legend and
 * description settings are kept but not drawn.
 */
public class PieChart extends View {
    private PieData data;
    private boolean drawHole = true;
    private float rotationAngle = 270f;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    /**
     * This is stored but never used, because this stub draws no entry labels, while MPAndroidChart
     * draws them in this colour and size.
     */
    public void setEntryLabelColor(int color) {
        this.entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        this.entryLabelTextSize = size;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Only the slices and the hole are drawn here, with no value text, legend or description,
     * unlike MPAndroidChart.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet() == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getValues();
        List<Integer> colors = set.getColors();
        float total = 0f;
        for (PieEntry e : entries) {
            total += Math.max(0f, e.getValue());
        }
        if (total <= 0f) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.FILL);
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = 360f * Math.max(0f, entries.get(i).getValue()) / total;
            paint.setColor(colors == null || colors.isEmpty() ? Color.GRAY : colors.get(i % colors.size()));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius / 2f, paint);
        }
    }
}
