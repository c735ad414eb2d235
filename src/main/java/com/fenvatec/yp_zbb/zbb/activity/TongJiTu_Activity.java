/*
 * Draws two charts from fixed values: a pie of three shares labelled 进行中, 未完成 and 已完成, and a
 * grouped bar chart with one series per status across five x positions. initview runs once from
 * onCreate. It sets up the pie, fills it through XianShi and then builds the bars, so chart1 must
 * be found before XianShi runs. Nothing is loaded from the network.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.fenvatec.yp_zbb.zbb.R;

import java.util.ArrayList;
import java.util.List;

public class TongJiTu_Activity extends BaseActivity implements View.OnClickListener {

    private PieChart chart1;
    private BarChart chart2;
    /**
     * One list per status, each holding five entries at x 1 to 5. The order of the lists fixes the
     * order of the bars inside every group.
     */
    List<BarEntry> list,list2,list3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tongjitu_layout);
        initview();
    }

    private void initview() {
        chart1 = (PieChart) findViewById(R.id.chart1);//初始化ID
        //饼状图相关设置
        chart1.setDrawHoleEnabled(false);//取消圆心透明
        chart1.setRotationAngle(180);//设置旋转角度
        chart1.setEntryLabelColor(Color.WHITE);//设置文本标签的颜色
        chart1.setEntryLabelTextSize(14f);//设置饼块标签的大小
        chart1.getDescription().setEnabled(false);//取消描述
        Legend legend = chart1.getLegend();//获取图例
        legend.setEnabled(false);//取消图例

        // Must follow the findViewById above, since XianShi calls setData on chart1.
        XianShi();//显示饼图

        //柱状图相关设置
        chart2 = (BarChart) findViewById(R.id.chart2);//初始化ID
        //数据
        list = new ArrayList<>();//定义进行中
        list2 = new ArrayList<>();//定义未完成
        list3 = new ArrayList<>();//定义已完成


        list.add(new BarEntry(1f,5f));
        list.add(new BarEntry(2f,8f));
        list.add(new BarEntry(3f,4f));
        list.add(new BarEntry(4f,3f));
        list.add(new BarEntry(5f,9f));

        list2.add(new BarEntry(1f,6f));
        list2.add(new BarEntry(2f,5f));
        list2.add(new BarEntry(3f,5f));
        list2.add(new BarEntry(4f,3f));
        list2.add(new BarEntry(5f,4f));

        list3.add(new BarEntry(1f,2f));
        list3.add(new BarEntry(2f,3f));
        list3.add(new BarEntry(3f,8f));
        list3.add(new BarEntry(4f,15f));
        list3.add(new BarEntry(5f,16f));

        BarDataSet barDataSet = new BarDataSet(list, "进行中");//将数据传入
        barDataSet.setColor(0xff0000ff);//设置颜色
        BarDataSet barDataSet2 = new BarDataSet(list2, "未完成");//将数据传入
        barDataSet2.setColor(0xff00ffff);//设置颜色
        BarDataSet barDataSet3 = new BarDataSet(list3, "已完成");//将数据传入
        barDataSet3.setColor(0xff000000);//设置颜色

        // Starting from the first set and adding two more gives three data sets; groupBars needs
        // at least two to group.
        BarData barData = new BarData(barDataSet);//组合数据
        barData.addDataSet(barDataSet2);
        barData.addDataSet(barDataSet3);
        chart2.setData(barData);

        //设置x轴

        float groupSpace = 0.7f;

        // In MPAndroidChart, a group's width is (barWidth + barSpace) × sets + groupSpace = (0.1 +
        // 0) × 3 + 0.7 = 1.0. Each group therefore spans exactly one x unit, and the five groups
        // starting at 1 cover 1 to 6.
        barData.setBarWidth(0.1f);
        // With a bar space of 0, the three bars of a group touch. Grouping is applied after
        // setData, on the same BarData the chart holds.
        barData.groupBars(1, groupSpace,0f); // -> 1 是起始位置，groupSpace 是每组之间的间隔
        XAxis x11 = chart2.getXAxis();
        x11.setCenterAxisLabels(true); // 设置标签为中心
        // A maximum of 7 leaves one empty unit to the right of the last group, which ends at 6.
        x11.setAxisMaximum(7f);
        x11.setAxisMinimum(1f);
        // Five labels match the five groups. With centred labels, each falls in the middle of its
        // one-unit group.
        x11.setLabelCount(5,false);//设置标签数量

        chart2.getDescription().setEnabled(false);//取消描述文本
        chart2.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);//将横坐标放于底部
        // Only the left y axis is shown.
        chart2.getAxisRight().setEnabled(false);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){

            default:
                break;
        }

    }

    /**
     * Slices 40, 30 and 30 total 100, so each value is also its share in percent.
     * setDrawValues(false) hides the numbers, leaving only the white labels. The colours apply to
     * the entries in list order.
     */
    private void XianShi(){
        List<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(40f, "进行中"));
        entries.add(new PieEntry(30f, "未完成"));
        entries.add(new PieEntry(30f, "已完成"));

        PieDataSet dataSet = new PieDataSet(entries,"");

        ArrayList<Integer> colors  = new ArrayList<Integer>();
        colors.add(getResources().getColor(R.color.b_tjt1));
        colors.add(getResources().getColor(R.color.b_tjt2));
        colors.add(getResources().getColor(R.color.b_tjt3));

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setDrawValues(false);
        chart1.setData(data);
        chart1.invalidate(); // refresh
    }



}
