/*
 * Shows a paged, filterable list of RiChangWeiHu records fetched from the server, and opens a
 * detail screen for a tapped row. onCreate wires the views in initview and the pull-to-refresh
 * listener in initRefresh. onStart, a pull-down and the query button each reset to page 1, clear
 * the adapter and call GetShuJu, while a pull-up asks for the next page only when the last page
 * came back full. GetShuJu builds one condition string from the shared filter fields SXTJ1 and
 * SXTJ2 and the two date views, sends it with the paging values, and appends the returned rows to
 * the adapter. The isLoadMore flag, set before each request, decides which refresh indicator the
 * response or error callback finishes.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.adabter.PID_Adapter;
import com.fenvatec.yp_zbb.zbb.entity.RiChangWeiHu;
import com.fenvatec.yp_zbb.zbb.network.RiChangWeiHu1;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.IRequest;
import com.fenvatec.yp_zbb.zbb.request.MyPost;
import com.fenvatec.yp_zbb.zbb.request.NewSender;
import com.fenvatec.yp_zbb.zbb.request.RequestListener;
import com.fenvatec.yp_zbb.zbb.ui.ProgressDialog;
import com.fenvatec.yp_zbb.zbb.util.BaseRecyclerAdapter;
import com.fenvatec.yp_zbb.zbb.util.FullyGridLayoutManager;
import com.fenvatec.yp_zbb.zbb.util.ValidateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 盘点录入单列表
 */

public class PDI_List extends BaseActivity implements View.OnClickListener, DateTimeDialogOnlyYMD.MyOnDateSetListener {
    /**
     * Created once in initview; GetShuJu shows it at the start of every request, and both the
     * success and the error callback dismiss it.
     */
    private ProgressDialog dialog;
    private LinearLayout fanhui_anniu;
    private EditText sousuo1;
    private LinearLayout shaixuan_anniu, shaixuan_anniu2;
    private TextView xinzeng_anniu, chaxun_anniu;
    private DrawerLayout chouti_layout;
    private LinearLayout ct_shouye, ssk, y;
    private TextView anniu_sx1, anniu_sx2, anniu_sx3;
    //查询条件
    private String SXTJ1 = "", SXTJ2 = "";
    private Button btn_sure, btn_cancel;
    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    //选择日期
    private DatePicker date;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Both mFormatter and shijiangeshi use the yyyy-MM-dd pattern, so a picked date and the
     * default date give the same text, and GetShuJu pastes that text straight into the TrnDate
     * comparisons.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");
    private TextView shijian1, shijian2;
    private DateTimeDialogOnlyYMD dateTimeDialogOnlyYMD;
    /**
     * Records which date view opened the shared picker: "1" for shijian1 (start), "2" for shijian2
     * (end). onDateSet uses it to choose the view to fill. While it is empty, neither view is
     * updated.
     */
    private String KSJS_PD = "";
    private SimpleDateFormat shijiangeshi = new SimpleDateFormat("yyyy-MM-dd");
    private RecyclerView richangweihu_list;
    private PID_Adapter adapter;
    /**
     * Each response replaces this list, so it holds only the latest page; the adapter keeps the
     * accumulated rows.
     */
    private ArrayList<RiChangWeiHu> weihu_list = new ArrayList<>();
    private MaterialRefreshLayout freshLayout;
    // 上拉加载/下拉刷新
    private boolean isLoadMore = true, isHaveMore = false, isZhongBiao = false;
    /**
     * One-based page number for the request. Refreshes reset it to 1, and each load-more
     * increments it before sending.
     */
    private int pageIndex = 1;
    /**
     * A page with exactly this many rows is taken to mean more may follow. For example, 20 rows
     * enables load-more and 13 stops it. When the total is an exact multiple of 20, one further
     * request comes back empty before loading stops.
     */
    private int pageSize = 20;
    /**
     * Filled from the tapped row and forwarded as intent extras; fields 13 to 16 are not copied.
     */
    private String CusFld1 = "", CusFld2 = "", CusFld3 = "", CusFld4 = "", CusFld5 = "", CusFld6 = "", CusFld7 = "", CusFld8 = "";
    private String CusFld9 = "", CusFld10 = "", CusFld11 = "", CusFld12 = "", CusFld17 = "", CusFld18 = "", CusFld19 = "", CusFld20 = "", CusFld21 = "";
    /**
     * Read from the starting intent and passed unchanged to PDI_XinZeng_Activity; it is null if
     * the extra was absent.
     */
    private String DocNo = "", DocCode = "", LeiXing_XD = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdi_list);
        LeiXing_XD = getIntent().getStringExtra("LeiXing_XD");
        initview();
        // Raises the drawer above its sibling views in the parent's drawing order.
        chouti_layout.bringToFront();
        // Must run after initview, because freshLayout is only assigned there.
        initRefresh();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on the first display and again whenever the user returns from the detail or
        // new-document screen, so the list always reloads from page 1 with the current filters.
        pageIndex = 1;
        // With isLoadMore false, the response callback finishes the pull-down indicator rather
        // than the load-more one.
        isLoadMore = false;
        adapter.removeAllDatas();
        GetShuJu();
    }

    /**
     * 下拉刷新
     */
    private void initRefresh() {
        // isLoadMore still holds its initial true here, so load-more is enabled from the start;
        // GetShuJu later only ever turns it on.
        freshLayout.setLoadMore(isLoadMore);
        freshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageIndex = 1;
                isLoadMore = false;
                adapter.removeAllDatas();
                GetShuJu();

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // isHaveMore comes from the previous response; without it, the indicator is closed
                // and no request is sent.
                if (isHaveMore) {
                    pageIndex++;
                    isLoadMore = true;
                    GetShuJu();
                } else {
                    freshLayout.finishRefreshLoadMore();
                }
            }
        });
    }

    /**
     * 初始化
     */
    private void initview() {
        // The single progress dialog is reused by every GetShuJu call.
        dialog = ProgressDialog.showDialog(PDI_List.this);
        fanhui_anniu = (LinearLayout) findViewById(R.id.fanhui_anniu);
        fanhui_anniu.setOnClickListener(this);
        sousuo1 = (EditText) findViewById(R.id.sousuo1);
        shaixuan_anniu = (LinearLayout) findViewById(R.id.shaixuan_anniu);
        shaixuan_anniu.setOnClickListener(this);
        shaixuan_anniu2 = (LinearLayout) findViewById(R.id.shaixuan_anniu2);
        shaixuan_anniu2.setOnClickListener(this);
        xinzeng_anniu = (TextView) findViewById(R.id.xinzeng_anniu);
        xinzeng_anniu.setOnClickListener(this);
        chaxun_anniu = (TextView) findViewById(R.id.chaxun_anniu);
        chaxun_anniu.setOnClickListener(this);
        chouti_layout = (DrawerLayout) this.findViewById(R.id.chouti_layout);
        ct_shouye = (LinearLayout) findViewById(R.id.ct_shouye);
        ssk = (LinearLayout) findViewById(R.id.ssk);
        ssk.getBackground().setAlpha(100);//0~255透明度值
        y = (LinearLayout) findViewById(R.id.y);
        y.getBackground().setAlpha(100);//0~255透明度值
        // The screen starts with the ct_shouye panel hidden and the search bar ssk shown.
        ct_shouye.setVisibility(View.GONE);
        ssk.setVisibility(View.VISIBLE);
        //查询筛选条件
        anniu_sx1 = (TextView) findViewById(R.id.anniu_sx1);
        anniu_sx2 = (TextView) findViewById(R.id.anniu_sx2);
        anniu_sx3 = (TextView) findViewById(R.id.anniu_sx3);
        anniu_sx1.setOnClickListener(this);
        anniu_sx2.setOnClickListener(this);
        anniu_sx3.setOnClickListener(this);
        //选择日期
        shijian1 = (TextView) findViewById(R.id.shijian1);
        shijian2 = (TextView) findViewById(R.id.shijian2);
        shijian1.setOnClickListener(this);
        shijian2.setOnClickListener(this);
        dateTimeDialogOnlyYMD = new DateTimeDialogOnlyYMD(PDI_List.this, this, true, true, true);


        //列表
        richangweihu_list = (RecyclerView) findViewById(R.id.richangweihu_list);
        freshLayout = (MaterialRefreshLayout) findViewById(R.id.freshLayout);
        // A one-column grid in vertical orientation works as a plain list.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 1);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        richangweihu_list.setItemAnimator(new DefaultItemAnimator());
        richangweihu_list.setLayoutManager(gridLayoutManager);
        adapter = new PID_Adapter(PDI_List.this);
        richangweihu_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                // Every item is assumed to be a RiChangWeiHu; the casts fail for any other adapter
                // data.
                CusFld1 = ((RiChangWeiHu) data).getCusFld_1();
                CusFld2 = ((RiChangWeiHu) data).getCusFld_2();
                CusFld3 = ((RiChangWeiHu) data).getCusFld_3();
                CusFld4 = ((RiChangWeiHu) data).getCusFld_4();
                CusFld5 = ((RiChangWeiHu) data).getCusFld_5();
                CusFld6 = ((RiChangWeiHu) data).getCusFld_6();
                CusFld7 = ((RiChangWeiHu) data).getCusFld_7();
                CusFld8 = ((RiChangWeiHu) data).getCusFld_8();
                CusFld9 = ((RiChangWeiHu) data).getCusFld_9();
                CusFld10 = ((RiChangWeiHu) data).getCusFld_10();
                CusFld11 = ((RiChangWeiHu) data).getCusFld_11();
                CusFld12 = ((RiChangWeiHu) data).getCusFld_12();
                CusFld17 = ((RiChangWeiHu) data).getCusFld_17();
                CusFld18 = ((RiChangWeiHu) data).getCusFld_18();
                CusFld19 = ((RiChangWeiHu) data).getCusFld_19();
                CusFld20 = ((RiChangWeiHu) data).getCusFld_20();
                CusFld21 = ((RiChangWeiHu) data).getCusFld_21();
                DocNo = ((RiChangWeiHu) data).getDocNo();
                DocCode = ((RiChangWeiHu) data).getDocCode();
                Intent intent = new Intent();
                intent.setClass(PDI_List.this, PID_XiangQing.class);
                intent.putExtra("CusFld1", CusFld1);
                intent.putExtra("CusFld2", CusFld2);
                intent.putExtra("CusFld3", CusFld3);
                intent.putExtra("CusFld4", CusFld4);
                intent.putExtra("CusFld5", CusFld5);
                intent.putExtra("CusFld6", CusFld6);
                intent.putExtra("CusFld7", CusFld7);
                intent.putExtra("CusFld8", CusFld8);
                intent.putExtra("CusFld9", CusFld9);
                intent.putExtra("CusFld10", CusFld10);
                intent.putExtra("CusFld11", CusFld11);
                intent.putExtra("CusFld12", CusFld12);
                intent.putExtra("CusFld17", CusFld17);
                intent.putExtra("CusFld18", CusFld18);
                intent.putExtra("CusFld19", CusFld19);
                intent.putExtra("CusFld20", CusFld20);
                intent.putExtra("CusFld21", CusFld21);
                intent.putExtra("DocNo", DocNo);
                intent.putExtra("DocCode", DocCode);
                startActivity(intent);

            }
        });
        // Keeps shaixuan_anniu2 and the drawer layout's visibility in step with the drawer when it
        // is opened or closed by a swipe, matching what onClick does for the two buttons.
        chouti_layout.setDrawerListener(new DrawerLayout.DrawerListener() {
            /**
             * 当抽屉滑动状态改变时被调用
             * 状态值是STATE_IDLE（闲置--0）, STATE_DRAGGING（拖拽的--1）, STATE_SETTLING（固定--2）中之一。
             *
             * @param newState 抽屉的新状态
             */
            @Override
            public void onDrawerStateChanged(int newState) {
                Log.i("drawer1", "drawer的状态：" + newState);
            }

            /**
             * 当抽屉被滑动的时候调用此方法
             * slideOffset 表示 滑动的幅度（0-1）
             *
             * @param drawerView 抽屉视图
             * @param slideOffset 滑动幅度
             */
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

                Log.i("drawer2", "" + slideOffset);
            }

            /**
             * 当一个抽屉被完全打开的时候被调用
             *
             * @param drawerView 抽屉视图
             */
            @Override
            public void onDrawerOpened(View drawerView) {
                shaixuan_anniu2.setVisibility(View.VISIBLE);
                chouti_layout.setVisibility(View.VISIBLE);
                Log.i("drawer3", "抽屉被完全打开了！");

            }

            /**
             * 当一个抽屉完全关闭的时候调用此方法
             *
             * @param drawerView 抽屉视图
             */
            @Override
            public void onDrawerClosed(View drawerView) {
                // Closing by swipe leaves the same state as pressing shaixuan_anniu2: the overlay
                // button and the whole drawer layout are gone.
                shaixuan_anniu2.setVisibility(View.GONE);
                chouti_layout.setVisibility(View.GONE);
                Log.i("drawer4", "抽屉被完全关闭了！");
            }
        });

    }


    /**
     * 控件的点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fanhui_anniu:
                finish();
                break;
            // Makes the layout visible before openDrawer, since it is GONE after any close; the
            // drawer slides in from the right edge.
            case R.id.shaixuan_anniu:
                shaixuan_anniu2.setVisibility(View.VISIBLE);
                chouti_layout.setVisibility(View.VISIBLE);
                chouti_layout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.shaixuan_anniu2:
                shaixuan_anniu2.setVisibility(View.GONE);
                chouti_layout.setVisibility(View.GONE);
                chouti_layout.closeDrawers();
                break;
            // The three status buttons set SXTJ1: anniu_sx1 clears it, anniu_sx2 keeps CusFld_9
            // equal to '5' and anniu_sx3 excludes it. The chosen button turns huise and the others
            // turn baise. None of them reloads; the filter applies at the next GetShuJu.
            case R.id.anniu_sx1:
                anniu_sx1.setTextColor(ContextCompat.getColor(this, R.color.huise));
                anniu_sx2.setTextColor(ContextCompat.getColor(this, R.color.baise));
                anniu_sx3.setTextColor(ContextCompat.getColor(this, R.color.baise));
                SXTJ1 = "";
                break;
            case R.id.anniu_sx2:
                // The condition has no leading space, which works only because GetShuJu puts SXTJ1
                // first in the concatenation.
                SXTJ1 = "and CusFld_9='5'";
                anniu_sx1.setTextColor(ContextCompat.getColor(this, R.color.baise));
                anniu_sx2.setTextColor(ContextCompat.getColor(this, R.color.huise));
                anniu_sx3.setTextColor(ContextCompat.getColor(this, R.color.baise));
                break;
            case R.id.anniu_sx3:
                SXTJ1 = "and CusFld_9!='5'";
                anniu_sx1.setTextColor(ContextCompat.getColor(this, R.color.baise));
                anniu_sx2.setTextColor(ContextCompat.getColor(this, R.color.baise));
                anniu_sx3.setTextColor(ContextCompat.getColor(this, R.color.huise));
                break;
            case R.id.shijian1:
                // Marks the start date as the picker's target before showing it; the chosen date
                // arrives later through onDateSet.
                KSJS_PD = "1";
                showYMD();
                break;
            case R.id.shijian2:
                KSJS_PD = "2";
                showYMD();
                break;
            case R.id.xinzeng_anniu:
                Intent intent1 = new Intent();
                intent1.putExtra("LeiXing_XD", LeiXing_XD);
                intent1.setClass(this, PDI_XinZeng_Activity.class);
                startActivity(intent1);
                break;
            case R.id.chaxun_anniu:
                if (!ValidateUtil.isNull(sousuo1.getText().toString())) {
                    // 单引号转义，避免拼接进查询条件时被注入
                    SXTJ2 = " and CusFld_1 like'%" + sousuo1.getText().toString().replace("'", "''") + "%'";
                } else {
                    // An empty or ValidateUtil.isNull box removes the text search from the
                    // condition.
                    SXTJ2 = "";
                }
                // Clears the old rows and resets paging first, so results for the new filter are
                // not appended after rows from the previous one.
                pageIndex = 1;
                isLoadMore = false;
                adapter.removeAllDatas();
                GetShuJu();

                break;
            default:
                break;
        }
    }

    /**
     * 显示Dialog
     */
    private void showYMD() {
        // Toggles the shared dialog; the selection comes back through onDateSet, which reads
        // KSJS_PD to decide where it goes.
        dateTimeDialogOnlyYMD.hideOrShow();
    }

    /**
     * 回调事件（根据日期）
     */
    @Override
    public void onDateSet(Date d) {
        // Only one of the two checks can match, because KSJS_PD holds either "1" or "2" once a
        // date view has been clicked.
        if (KSJS_PD.equals("1")) {
            shijian1.setText("" + mFormatter.format(d));
        }
        if (KSJS_PD.equals("2")) {
            shijian2.setText("" + mFormatter.format(d));
        }
    }

    /**
     * 网络请求
     */
    private void GetShuJu() {
        dialog.show();
        // Only shijian1 is tested. On the first load both views are set to today, and an end date
        // already chosen while the start was empty is overwritten.
        if (ValidateUtil.isNull(shijian1.getText().toString())) {
            shijian1.setText(shijiangeshi.format(new Date()));
            shijian2.setText(shijiangeshi.format(new Date()));
        }
        String YWHY1 = " and AuStaff='" + getStaffno() + "'";

        // The start bound is inclusive at midnight of the start date.
        String S1 = " and TrnDate>='" + shijian1.getText().toString() + "'";
        // Widens the end bound by one day with SQL Server's DATEADD, so records with a time of day
        // on end date D still match. The comparison runs up to and including midnight at the start
        // of D+1.
        String S2 = " and TrnDate<=DATEADD(DAY,1,'" + shijian2.getText().toString() + "')";
        // Conditions are joined in this order: status, search, start, end. With anniu_sx2 selected
        // and search text A, the filter reads "and CusFld_9='5' and CusFld_1 like'%A%' and
        // TrnDate>='…' and TrnDate<=DATEADD(…)". The fixed "106" and the paging numbers go as
        // strings.
        RiChangWeiHu1 request = new RiChangWeiHu1(getAccessToken(), getStaffno(), SXTJ1 + SXTJ2 + S1 + S2, "106", pageIndex + "", pageSize + "");
        NewSender sender = new NewSender();
        sender.send(request, new RequestListener<RiChangWeiHu>() {

            @Override
            public void onReceived(final BaseResultEntity<RiChangWeiHu> result, IRequest<?> message) {
                // Both callbacks route their work through MyPost.post before touching the dialog,
                // the adapter or the refresh layout.
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // The rows are cast to ArrayList and appended to the adapter, never
                        // replacing it, so pages accumulate until the next refresh clears them.
                        weihu_list = (ArrayList<RiChangWeiHu>) result.getRespResult();
                        adapter.addDatas(weihu_list);
                        // Only a full page turns on isHaveMore and load-more. A short page turns
                        // isHaveMore off but leaves the layout's load-more setting as it was.
                        if (weihu_list.size() == pageSize) {
                            isHaveMore = true;
                            freshLayout.setLoadMore(true);
                        } else {
                            isHaveMore = false;
                        }
                        // isLoadMore tells which gesture started the request, so the matching
                        // indicator is finished and the other stays untouched.
                        if (isLoadMore) {
                            freshLayout.finishRefreshLoadMore();
                        } else {
                            freshLayout.finishRefresh();
                        }
                    }
                });
            }

            @Override
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // The literal is compared first, so a null exception message falls into
                        // the generic branch. On a match, the stored userPass is removed,
                        // MainActivity is started and this screen finishes.
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(PDI_List.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        } else {
                            showToast("数据加载失败,请稍后重试！");
                        }
                        // The indicator is finished on errors too, so a failed refresh or
                        // load-more does not leave a spinner running.
                        if (isLoadMore) {
                            freshLayout.finishRefreshLoadMore();
                        } else {
                            freshLayout.finishRefresh();
                        }

                    }
                });
            }
        });

    }

}
