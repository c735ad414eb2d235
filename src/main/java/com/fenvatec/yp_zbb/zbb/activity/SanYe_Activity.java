/*
 * Shows two statistics charts in a fragment: a pie chart with three percentage labels built from
 * one row of counts, and a grouped bar chart with three bars per group, each group labelled by a
 * GroupName. initview binds the views, starts the pie request and a default bar request, and
 * attaches two click handlers. The group button opens a checkbox panel that GetShuJu2 refills. The
 * confirm button turns the checked names into an IN condition and reloads the bars through
 * GetShuJu3, whose callback rebuilds the chart in initData2. All three requests share one progress
 * dialog and the same error handling, and bingzhuang_get holds both the pie counts and the
 * checkbox rows.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.entity.TongJiTu;
import com.fenvatec.yp_zbb.zbb.network.TongJiTu1;
import com.fenvatec.yp_zbb.zbb.network.TongJiTu2;
import com.fenvatec.yp_zbb.zbb.network.TongJiTuBingXing1;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.IRequest;
import com.fenvatec.yp_zbb.zbb.request.MyPost;
import com.fenvatec.yp_zbb.zbb.request.NewSender;
import com.fenvatec.yp_zbb.zbb.request.RequestListener;
import com.fenvatec.yp_zbb.zbb.ui.ProgressDialog;
import com.fenvatec.yp_zbb.zbb.util.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses getAccessToken, getStaffno, getIfSystem, showToast and userInfo, which it inherits through
 * MyBaseFragment.
 */
public class SanYe_Activity extends MyBaseFragment {


    private PieChart chart1;
    private BarChart chart2;

    /**
     * One progress dialog created in initview; every request shows it and both its success and
     * error callbacks dismiss it, so overlapping requests share a single indicator.
     */
    private ProgressDialog dialog;

    List<BarEntry> list, list2, list3;

    private LinearLayout cangku_anniu;
    private ScrollView xialakuang1;
    private LinearLayout xialakuang;
    private Button queren_anniu;
    private TextView cangku_wenzi;

    private TextView textjxz1, textjxz2, textwwc1, textwwc2, textywc1, textywc2;

    /**
     * Holds whichever list arrived last: the count rows from GetShuJu1 or the group rows from
     * GetShuJu2. Each response replaces the reference rather than appending to it.
     */
    private ArrayList<TongJiTu> bingzhuang_get = new ArrayList<TongJiTu>();
    /**
     * Rows for the bar chart, replaced by each GetShuJu3 response and read by initData2.
     */
    private ArrayList<TongJiTu> zhuxing_get = new ArrayList<TongJiTu>();

    /**
     * First hold the raw counts parsed from the first summary row, then are overwritten with
     * truncated percentages before XianShi draws them; WWC is never drawn in the pie.
     */
    int JXZ = 0, WWC = 0, YWC = 0;

    /**
     * Parallel lists: box.get(i) is the checkbox for the name in ID.get(i). GetShuJu2 clears and
     * refills both together so their indexes stay aligned.
     */
    private ArrayList<CheckBox> box = new ArrayList<>();
    private ArrayList<String> ID = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tongjitu_layout, container, false);

        initview(view);
        return view;
    }

    private void initview(View view) {
        // Created before any request so that GetShuJu1, started below, can call show on it.
        dialog = ProgressDialog.showDialog(getActivity());

        textjxz1 = (TextView) view.findViewById(R.id.textjxz1);
        textjxz2 = (TextView) view.findViewById(R.id.textjxz2);

        textwwc1 = (TextView) view.findViewById(R.id.textwwc1);
        textwwc2 = (TextView) view.findViewById(R.id.textwwc2);

        textywc1 = (TextView) view.findViewById(R.id.textywc1);
        textywc2 = (TextView) view.findViewById(R.id.textywc2);

        chart1 = (PieChart) view.findViewById(R.id.chart1);
        chart1.setDrawHoleEnabled(false);
        chart1.setRotationAngle(180);
        chart1.setEntryLabelColor(Color.WHITE);
        chart1.setEntryLabelTextSize(8f);

        Description desc = chart1.getDescription();
        desc.setEnabled(false);

        Legend l = chart1.getLegend();
        l.setEnabled(false);
        // Started before chart2 and the panel views are looked up; its callback touches only
        // chart1 and the six text views, which are already bound above.
        GetShuJu1();
        chart2 = (BarChart) view.findViewById(R.id.chart2);

        cangku_anniu = (LinearLayout) view.findViewById(R.id.cangku_anniu);
        xialakuang1 = (ScrollView) view.findViewById(R.id.xialakuang1);
        xialakuang = (LinearLayout) view.findViewById(R.id.xialakuang);
        queren_anniu = (Button) view.findViewById(R.id.queren_anniu);

        queren_anniu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xialakuang.setVisibility(View.GONE);
                xialakuang1.setVisibility(View.GONE);
                // Builds a quoted, comma-separated list of the checked names. Each name has its
                // single quotes doubled and goes in front of the earlier ones, so with the first
                // and second rows checked the result is 'second','first', and O'Hara becomes
                // 'O''Hara'.
                String cangKuLieBiao = "";
                for (int i = 0; i < box.size(); i++) {
                    if (box.get(i).isChecked() == true) {
                        if (cangKuLieBiao.isEmpty()) {
                            cangKuLieBiao = "'" + ID.get(i).toString().replace("'", "''") + "'";
                        } else {
                            cangKuLieBiao = "'" + ID.get(i).toString().replace("'", "''") + "'," + cangKuLieBiao;
                        }
                    }
                }
                // With nothing checked the panel still closes, but no request is sent and the
                // chart keeps its current bars.
                if (cangKuLieBiao.isEmpty()) {
                    return;
                }
                // The condition text, including the leading AND and the aa.GroupName column, is
                // passed to TongJiTu2 unchanged.
                GetShuJu3("AND aa.GroupName IN (" + cangKuLieBiao + ")");
            }
        });
        cangku_wenzi = (TextView) view.findViewById(R.id.cangku_wenzi);
        cangku_anniu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each time the panel opens, bingzhuang_get is cleared and the group list is
                // fetched again; closing the panel only hides both containers.
                if (xialakuang.getVisibility() == View.GONE) {
                    xialakuang.setVisibility(View.VISIBLE);
                    xialakuang1.setVisibility(View.VISIBLE);
                    bingzhuang_get.clear();
                    GetShuJu2();
                } else {
                    xialakuang.setVisibility(View.GONE);
                    xialakuang1.setVisibility(View.GONE);
                }
            }
        });

        // The first bar load uses a fixed single-name condition until the user confirms a
        // selection.
        GetShuJu3("AND aa.GroupName IN ('11')");
    }

    /**
     * Configures chart2 and fills it from zhuxing_get. Row i supplies three bars (JXZ1, WCC1 and
     * YWC1, parsed as ints) at x = i before groupBars moves them, and up to nine GroupName values
     * become axis labels. It runs after every GetShuJu3 response; later calls reuse the existing
     * datasets.
     */
    private void initData2() {

        chart2.getDescription().setEnabled(false);
        chart2.setPinchZoom(false);
        chart2.setDrawBarShadow(false);
        chart2.setDrawGridBackground(false);

        chart2.getAxisRight().setEnabled(false);

        Legend l = chart2.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(true);
        l.setYOffset(0f);
        l.setXOffset(8f);
        l.setYEntrySpace(0f);
        l.setTextSize(8f);

        XAxis xAxis = chart2.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);

        YAxis leftAxis = chart2.getAxisLeft();
        // The left axis starts at 0 and leaves 35% headroom above the tallest bar;
        // LargeValueFormatter shortens large counts with unit suffixes.
        leftAxis.setValueFormatter(new LargeValueFormatter());
        leftAxis.setSpaceTop(35f);
        leftAxis.setAxisMinimum(0f);

        // With three sets, one group spans 3 × (0.2 + 0.03) + 0.5 = 1.19 on the x axis.
        float groupSpace = 0.5f;
        float barSpace = 0.03f;
        float barWidth = 0.2f;

        // startYear sets where grouping begins, and survnumb sets how many groups the x range is
        // sized for.
        int startYear = 5;
        int endYear = 15;
        int survnumb = 7;

        int endyear1 = startYear + survnumb;
        ArrayList<BarEntry> bingzhuangshiti = new ArrayList<BarEntry>();
        ArrayList<BarEntry> xingzhuangshiti = new ArrayList<BarEntry>();
        ArrayList<BarEntry> huanvushiti = new ArrayList<BarEntry>();
        float randomMultiplier = (endYear - startYear) * 10;

        if (zhuxing_get == null || zhuxing_get.size() == 0) {

        } else {
            for (int i = 0; i < zhuxing_get.size(); i++) {
                // A count that is not a plain integer string makes parseInt throw
                // NumberFormatException inside this callback.
                int cangkunumb = Integer.parseInt(zhuxing_get.get(i).getJXZ1());
                int huoshuliang = Integer.parseInt(zhuxing_get.get(i).getWCC1());
                int sld = Integer.parseInt(zhuxing_get.get(i).getYWC1());

                BarEntry be1 = new BarEntry(i, cangkunumb);
                bingzhuangshiti.add(be1);

                BarEntry be2 = new BarEntry(i, huoshuliang);
                xingzhuangshiti.add(be2);

                BarEntry be3 = new BarEntry(i, sld);
                huanvushiti.add(be3);

            }
        }

        BarDataSet set1, set2, set3;

        // After the first load the chart already holds three datasets, so their values are swapped
        // in place and both the data and the chart are notified. Otherwise new sets are built with
        // fixed colours and hidden value labels.
        if (chart2.getData() != null &&
                chart2.getData().getDataSetCount() > 0) {

            set1 = (BarDataSet) chart2.getData().getDataSetByIndex(0);
            set2 = (BarDataSet) chart2.getData().getDataSetByIndex(1);
            set3 = (BarDataSet) chart2.getData().getDataSetByIndex(2);

            set1.setValues(bingzhuangshiti);
            set2.setValues(xingzhuangshiti);
            set3.setValues(huanvushiti);

            chart2.getData().notifyDataChanged();
            chart2.notifyDataSetChanged();

        } else {
            // create 3 datasets
            set1 = new BarDataSet(bingzhuangshiti, "进行中");
            set1.setColor(Color.rgb(104, 241, 175));

            set2 = new BarDataSet(xingzhuangshiti, "未完成");
            set2.setColor(Color.rgb(164, 228, 251));

            set3 = new BarDataSet(huanvushiti, "已完成");
            set3.setColor(Color.rgb(242, 247, 158));

            set1.setDrawValues(false);
            set2.setDrawValues(false);
            set3.setDrawValues(false);

            BarData data = new BarData(set1, set2, set3);
            data.setValueFormatter(new LargeValueFormatter());

            chart2.setData(data);
        }

        // specify the width each bar should have
        chart2.getBarData().setBarWidth(barWidth);

        // restrict the x-axis range
        chart2.getXAxis().setAxisMinimum(startYear);

        // The upper bound is 5 + 1.19 × 7 = 13.33, so the range fits seven groups however many
        // rows arrived; groups after the seventh start past this bound.
        chart2.getXAxis().setAxisMaximum(startYear
                + chart2.getBarData().getGroupWidth(groupSpace, barSpace)
                * survnumb);
        // Moves group i to start at 5 + 1.19 × i (5, 6.19, 7.38, …). It must come after
        // setBarWidth, because the group width depends on the bar width.
        chart2.groupBars(startYear, groupSpace, barSpace);

        String MZ1 = "";
        String MZ2 = "";
        String MZ3 = "";
        String MZ4 = "";
        String MZ5 = "";
        String MZ6 = "";
        String MZ7 = "";
        String MZ8 = "";
        String MZ9 = "";

        if (zhuxing_get == null || zhuxing_get.size() == 0) {

        } else {
            // Only the first nine rows get a name; any further rows still get bars but no MZ
            // variable.
            for (int i = 0; i < zhuxing_get.size(); i++) {
                if (i == 0) {
                    MZ1 = zhuxing_get.get(i).getGroupName();
                } else if (i == 1) {
                    MZ2 = zhuxing_get.get(i).getGroupName();
                } else if (i == 2) {
                    MZ3 = zhuxing_get.get(i).getGroupName();
                } else if (i == 3) {
                    MZ4 = zhuxing_get.get(i).getGroupName();
                } else if (i == 4) {
                    MZ5 = zhuxing_get.get(i).getGroupName();
                } else if (i == 5) {
                    MZ6 = zhuxing_get.get(i).getGroupName();
                } else if (i == 6) {
                    MZ7 = zhuxing_get.get(i).getGroupName();
                } else if (i == 7) {
                    MZ8 = zhuxing_get.get(i).getGroupName();
                } else if (i == 8) {
                    MZ9 = zhuxing_get.get(i).getGroupName();
                }
            }
        }

        // MZ2 to MZ8 fall back to a placeholder when ValidateUtil.isNull accepts them; MZ1 and MZ9
        // are kept as read.
        if (ValidateUtil.isNull(MZ2)) {
            MZ2 = "暂无仓库";
        }
        if (ValidateUtil.isNull(MZ3)) {
            MZ3 = "暂无仓库";
        }
        if (ValidateUtil.isNull(MZ4)) {
            MZ4 = "暂无仓库";
        }
        if (ValidateUtil.isNull(MZ5)) {
            MZ5 = "暂无仓库";
        }
        if (ValidateUtil.isNull(MZ6)) {
            MZ6 = "暂无仓库";
        }
        if (ValidateUtil.isNull(MZ7)) {
            MZ7 = "暂无仓库";
        }
        if (ValidateUtil.isNull(MZ8)) {
            MZ8 = "暂无仓库";
        }

        // The names are rotated so that MZ1 sits at index 5, matching the axis start at 5: a label
        // value between 5 and 6 gives (int) value % length = 5. split drops the trailing empty
        // piece, so when MZ4 is not empty the array has nine entries. A name containing a comma
        // would split into two entries and shift every later index.
        String XX = MZ5 + "," + MZ6 + "," + MZ7 + "," + MZ8 + "," + MZ9 + ","
                + MZ1 + "," + MZ2 + "," + MZ3 + "," + MZ4 + "," + "";
        final String[] cangKuMingCheng = XX.split(",");

        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Negative axis values get an empty label, and the modulo wraps larger values back
                // into the array, so labels repeat after its length.
                if (value >= 0) {
                    return cangKuMingCheng[(int) value % cangKuMingCheng.length];
                } else {
                    return "";
                }
            }

        });

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // Labels are drawn at -60 degrees and zoom is locked on both axes, so the x range set
        // above stays fixed.
        chart2.getXAxis().setLabelRotationAngle(-60);

        chart2.setScaleYEnabled(false);
        chart2.setScaleXEnabled(false);

        chart2.invalidate();
    }

    /**
     * Rebuilds chart1 from JXZ and YWC only; by this point GetShuJu1 has turned both into
     * whole-number percentages. The two colours apply to the two entries in order.
     */
    private void XianShi() {

        List<PieEntry> entries = new ArrayList<>();

        entries.add(new PieEntry(JXZ, "进行中"));
        entries.add(new PieEntry(YWC, "已完成"));

        PieDataSet dataSet = new PieDataSet(entries, "");

        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(getResources().getColor(R.color.b_tjt1));
        colors.add(getResources().getColor(R.color.b_tjt3));
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setDrawValues(false);
        chart1.setData(data);
        chart1.invalidate();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getActivity().getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;

    }

    /**
     * Requests the summary counts for the current staff number, with 0 as the fixed third
     * argument. It then fills the three percentage labels and, when any count is non-zero, the pie
     * chart.
     */
    private void GetShuJu1() {

        dialog.show();

        TongJiTuBingXing1 get = new TongJiTuBingXing1(getAccessToken(),
                getStaffno(), "0");

        NewSender send = new NewSender();

        send.send(get, new RequestListener<TongJiTu>() {
            @Override
            public void onReceived(final BaseResultEntity<TongJiTu> result,
                                   IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {

                        dialog.dismiss();

                        bingzhuang_get = (ArrayList<TongJiTu>) result
                                .getRespResult();

                        if (bingzhuang_get == null
                                || bingzhuang_get.size() == 0) {

                        } else {

                            JXZ = Integer.parseInt(bingzhuang_get.get(0).getJXZ1());

                            WWC = Integer.parseInt(bingzhuang_get.get(0).getWCC1());

                            YWC = Integer.parseInt(bingzhuang_get.get(0).getYWC1());

                            int a = Integer.parseInt(bingzhuang_get.get(0).getJXZ1());

                            double jinXingZhong = Double.valueOf(a);

                            int a2 = Integer.parseInt(bingzhuang_get.get(0).getWCC1());

                            double weiWanCheng = Double.valueOf(a2);

                            int a3 = Integer.parseInt(bingzhuang_get.get(0).getYWC1());

                            double yiWanCheng = Double.valueOf(a3);

                            // Each share is count / total × 100; for counts 3, 1 and 1 the total
                            // is 5 and the shares are 60.0, 20.0 and 20.0.
                            double jxzZhanBi = jinXingZhong / (jinXingZhong + weiWanCheng + yiWanCheng) * 100;

                            // Math.round(x × 100) / 100 keeps two decimals, so a share of 1 in 3
                            // gives 33.333… → 3333 → 33.33. When all three counts are 0 the
                            // division gives NaN, Math.round(NaN) is 0, and every label shows 0.0.
                            double jxzZhanBiQuZheng = (double) Math.round(jxzZhanBi * 100) / 100;

                            textjxz1.setText(jxzZhanBiQuZheng + "");
                            textjxz2.setText("占比:" + jxzZhanBiQuZheng + "%");


                            double wwcZhanBi = weiWanCheng / (jinXingZhong + weiWanCheng + yiWanCheng) * 100;

                            double wwcZhanBiQuZheng = (double) Math.round(wwcZhanBi * 100) / 100;

                            textwwc1.setText(wwcZhanBiQuZheng + "");
                            textwwc2.setText("占比:" + wwcZhanBiQuZheng + "%");

                            double ywcZhanBi = yiWanCheng / (jinXingZhong + weiWanCheng + yiWanCheng) * 100;

                            double ywcZhanBiQuZheng = (double) Math.round(ywcZhanBi * 100) / 100;

                            textywc1.setText(ywcZhanBiQuZheng + "");
                            textywc2.setText("占比:" + ywcZhanBiQuZheng + "%");

                            // All-zero counts leave the pie as it was; otherwise the percentages
                            // are truncated to int (33.33 becomes 33) and drawn.
                            if (JXZ != 0 || WWC != 0 || YWC != 0) {
                                JXZ = (int) jxzZhanBiQuZheng;
                                WWC = (int) wwcZhanBiQuZheng;
                                YWC = (int) ywcZhanBiQuZheng;

                                XianShi();

                            } else {

                                return;
                            }

                        }

                    }
                });
            }

            @Override
            public void onError(Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {

                    @Override
                    public void run() {
                        dialog.dismiss();

                        // Only an exception whose message equals this fixed string leads to
                        // further action: a toast, removal of the stored userPass entry, a switch
                        // to MainActivity, and finishing the host activity. Any other error just
                        // closes the dialog.
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(getActivity(),
                                    MainActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                            System.gc();
                        }
                    }
                });
            }
        });

    }

    /**
     * Fetches the group list with an empty second argument and the getIfSystem value, then
     * rebuilds the checkbox panel from scratch.
     */
    private void GetShuJu2() {

        dialog.show();

        TongJiTu1 get = new TongJiTu1(getAccessToken(), "", getIfSystem());

        NewSender send = new NewSender();

        send.send(get, new RequestListener<TongJiTu>() {
            @Override
            public void onReceived(final BaseResultEntity<TongJiTu> result,
                                   IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {

                        dialog.dismiss();

                        bingzhuang_get = (ArrayList<TongJiTu>) result
                                .getRespResult();

                        // Clearing box, ID and the panel together replaces the earlier checkboxes,
                        // so any selection made before is lost.
                        box.clear();
                        ID.clear();
                        xialakuang.removeAllViews();

                        for (int i = 0; i < bingzhuang_get.size(); i++) {

                            // Inflated with a null parent, so the row's root layout parameters are
                            // not applied and addView uses the container's defaults.
                            View view = LayoutInflater.from(getActivity())
                                    .inflate(R.layout.duoxuancangku, null);

                            CheckBox gouxuan = (CheckBox) view
                                    .findViewById(R.id.gouxuan);

                            TextView zi = (TextView) view.findViewById(R.id.zi);
                            TextView zi_id = (TextView) view
                                    .findViewById(R.id.zi_id);

                            zi.setText(bingzhuang_get.get(i).getGroupName());
                            zi_id.setText(bingzhuang_get.get(i).getGroupNo());
                            xialakuang.addView(view);

                            box.add(gouxuan);
                            // ID stores the displayed GroupName, not the GroupNo shown in zi_id;
                            // this matches the aa.GroupName column that the confirm button filters
                            // on.
                            ID.add(zi.getText().toString());
                        }
                    }
                });
            }

            @Override
            public void onError(Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {

                    @Override
                    public void run() {
                        dialog.dismiss();

                        // Same handling as the GetShuJu1 error path.
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(getActivity(),
                                    MainActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                            System.gc();
                        }
                    }
                });
            }
        });

    }

    /**
     * Loads the bar rows for the given condition text and passes them to initData2; each call
     * replaces zhuxing_get entirely.
     */
    private void GetShuJu3(String tiaoJian) {

        dialog.show();

        getIfSystem();

        TongJiTu2 get = new TongJiTu2(getAccessToken(), tiaoJian, getIfSystem());

        NewSender send = new NewSender();

        send.send(get, new RequestListener<TongJiTu>() {
            @Override
            public void onReceived(final BaseResultEntity<TongJiTu> result,
                                   IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {

                        dialog.dismiss();

                        zhuxing_get = (ArrayList<TongJiTu>) result
                                .getRespResult();

                        initData2();

                    }
                });
            }

            @Override
            public void onError(Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {

                    @Override
                    public void run() {
                        dialog.dismiss();

                        // Same handling as the GetShuJu1 error path.
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(getActivity(),
                                    MainActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                            System.gc();
                        }
                    }
                });
            }
        });

    }
}
