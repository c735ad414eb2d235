/*
 * Checks the home screen's statistics tab, which counts shuttle docs (code 127) by their state,
 * first as shares of all shuttles and then as bars for the warehouses chosen. shuttle seeds docs,
 * choose opens the warehouse dropdown and confirms a choice, and bars reads the chart back as
 * text. The test waits on the chart each time a choice changes it.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.fenvatec.yp_zbb.zbb.AppTest;
import com.fenvatec.yp_zbb.zbb.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

import org.junit.Test;

/** The home's statistics tab, shuttles by state, for the warehouses chosen. */
public class ChartsTest extends AppTest {

    private void shuttle(String warehouse, String state) {
        // Seeds a shuttle for staff 10001 with its warehouse in CusFld_1 and its state in
        // CusFld_7.
        insert("oldDocs", "DocCode", "127", "StaffNo", "10001", "CusFld_1", warehouse, "CusFld_7", state);
    }

    /** 进行中, 未完成, 已完成 of each warehouse group in the bar chart. */
    private static String bars(BarChart chart) {
        BarData data = chart.getBarData();
        StringBuilder out = new StringBuilder();
        // The group count is taken from the first data set; each group then reads its three bars,
        // joined by "/" with a space between groups. One group of 1, 0 and 2 gives "1/0/2", and
        // chart data that is null gives "".
        for (int i = 0; data != null && i < data.getDataSetByIndex(0).getValues().size(); i++) {
            for (int set = 0; set < 3; set++) {
                BarEntry e = data.getDataSetByIndex(set).getValues().get(i);
                out.append((int) e.getY()).append(set < 2 ? "/" : " ");
            }
        }
        return out.toString().trim();
    }

    /** Opens the warehouse choice, ticks these warehouses and confirms. */
    private static void choose(ShouYe_SP home, String... warehouses) {
        ViewGroup box = home.findViewById(R.id.xialakuang);
        View before = box.getChildAt(0);
        click(home.findViewById(R.id.cangku_anniu));
        // The box is rebuilt on each open, so the wait wants two rows and a first child other than
        // the old one, which keeps the ticks from landing on stale rows.
        waitUntil(() -> box.getChildCount() == 2 && box.getChildAt(0) != before);
        for (String w : warehouses) {
            row(box, w).findViewById(R.id.gouxuan).performClick(); // a tick has no click listener
        }
        click(home.findViewById(R.id.queren_anniu));
    }

    @Test
    public void chartsCountTheStoredShuttlesOfTheChosenWarehouses() {
        shuttle("一号库", "1");
        shuttle("一号库", "3");
        shuttle("一号库", "3");
        shuttle("二号库", "2");
        shuttle("二号库", "");
        // The home screen is the screen the old login opens next.
        ShouYe_SP home = launchNext(oldLogin("zhangsan", "123456"), ShouYe_SP.class);
        click(home.findViewById(R.id.sanye));
        waitUntil(() -> text(home, R.id.textywc2).length() > 0);
        // Of five shuttles, two (the two "3") count as finished and the other three split two and
        // one, giving 40%, 20% and 40%.
        assertEquals("占比:40.0% 占比:20.0% 占比:40.0%", text(home, R.id.textjxz2) + " " + text(home, R.id.textwwc2)
                + " " + text(home, R.id.textywc2));
        BarChart chart = home.findViewById(R.id.chart2);
        waitUntil(() -> chart.getBarData() != null);
        // Before any warehouse is chosen the chart has data but no bars.
        assertEquals("", bars(chart));

        choose(home, "一号库");
        waitUntil(() -> !bars(chart).isEmpty());
        // 一号库 holds states "1", "3" and "3", giving one in progress, none unfinished and two
        // finished.
        assertEquals("1/0/2", bars(chart));
        // Confirming hides the dropdown.
        assertEquals(View.GONE, home.findViewById(R.id.xialakuang1).getVisibility());
        choose(home, "二号库");
        waitUntil(() -> !bars(chart).equals("1/0/2"));
        // 二号库's "2" and empty state give one bar each to the first two groups.
        assertEquals("1/1/0", bars(chart));
    }
}
