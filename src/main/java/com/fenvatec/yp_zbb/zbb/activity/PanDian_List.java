/*
 * Shows the current staff member's records as a paged, pull-to-refresh list, narrowed by a status
 * toggle, a search text and a start/end date range. Clicks and the date dialog only store
 * condition fragments (SXTJ1, SXTJ2) or write dates into shijian1/shijian2. The list is fetched
 * again only in onStart, on pull-to-refresh, on the query button or on load-more. GetShuJu joins
 * those fragments into one condition string, sends it with pageIndex and pageSize, and appends
 * each returned page to the adapter. The shared flags pageIndex, isLoadMore and isHaveMore decide
 * which page comes next and which refresh spinner to stop.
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
import com.fenvatec.yp_zbb.zbb.adabter.PanDian_Adapter;
import com.fenvatec.yp_zbb.zbb.entity.RiChangWeiHu;
import com.fenvatec.yp_zbb.zbb.network.RiChangWeiHu1;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.IRequest;
import com.fenvatec.yp_zbb.zbb.request.MyPost;
import com.fenvatec.yp_zbb.zbb.request.NewSender;
import com.fenvatec.yp_zbb.zbb.request.RequestListener;
import com.fenvatec.yp_zbb.zbb.ui.ProgressDialog;
import com.fenvatec.yp_zbb.zbb.util.FullyGridLayoutManager;
import com.fenvatec.yp_zbb.zbb.util.ValidateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PanDian_List extends BaseActivity implements View.OnClickListener,
        DateTimeDialogOnlyYMD.MyOnDateSetListener {
    private LinearLayout fanhui_anniu;
    private ProgressDialog dialog;
    private EditText sousuo1;
    private LinearLayout shaixuan_anniu;
    private LinearLayout shaixuan_anniu2;
    private DrawerLayout chouti_layout;
    private LinearLayout ct_shouye;
    private LinearLayout ssk;
    private LinearLayout y;
    private TextView anniu_sx1;
    private TextView anniu_sx2;
    private TextView anniu_sx3;
    private TextView shijian1;
    private TextView shijian2;
    private DateTimeDialogOnlyYMD dateTimeDialogOnlyYMD;//时间
    private Button btn_cancel;
    private Button btn_sure;
    private DatePicker date;
    private TextView xinzeng_anniu;
    private RecyclerView richangweihu_list;//显示列表
    private PanDian_Adapter adapter;
    private TextView chaxun_anniu;
    /**
     * Status condition set by the three anniu_sx buttons; empty means no status restriction. It
     * only takes effect on the next load.
     */
    private String SXTJ1 = "";
    /**
     * Search condition built by the query button from sousuo1; empty when the search box is blank.
     */
    private String SXTJ2 = "";
    private MaterialRefreshLayout freshLayout;

    /**
     * Same yyyy-MM-dd pattern as mFormatter, so default dates and picked dates reach the TrnDate
     * conditions in one format.
     */
    private SimpleDateFormat shijiangeshi = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Holds only the latest page returned by the server; the adapter, not this list, accumulates
     * the pages.
     */
    private ArrayList<RiChangWeiHu> weihu_list = new ArrayList<RiChangWeiHu>();
    //刷新通用的声明
    private boolean isLoadMore = true;//刷新的标识
    /**
     * True only when the last page came back exactly pageSize rows long. With 20 rows another page
     * is asked for; with 13 none is. If the total is an exact multiple of 20, one extra request
     * returns 0 rows.
     */
    private boolean isHaveMore = false;
    private boolean isZhongBiao = false;
    /**
     * Pages are counted from 1; every full reload resets this to 1 before clearing the adapter.
     */
    private int pageIndex = 1;
    private int pageSize = 20;


    private String CusFld1 = "";
    private String CusFld2 = "";
    private String CusFld3 = "";
    private String CusFld4 = "";
    private String CusFld5 = "";
    private String CusFld6 = "";
    private String CusFld7 = "";
    private String CusFld8 = "";
    private String CusFld9 = "";
    private String CusFld10 = "";
    private String CusFld11 = "";
    private String CusFld12 = "";

    private String DocNo = "";
    private String DocCode = "";

    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    private String LeiXing_XD = "";
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * "1" or "2" marks which date field the next onDateSet fills. It must be set before the dialog
     * opens.
     */
    private String KSJS_PD = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pandian_list);
        // Category passed in by the caller; it is only forwarded to the new-entry screen and may
        // be null.
        LeiXing_XD = getIntent().getStringExtra("LeiXing_XD");
        initview();
        // Raises the filter drawer above the list in z-order so that, when made visible, it draws
        // on top.
        chouti_layout.bringToFront();
        // Must run after initview, because it uses freshLayout and adapter found there.
        initRefresh();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads from page 1 every time the screen becomes visible, so records added on the
        // new-entry screen appear on return.
        pageIndex = 1;
        isLoadMore = false;
        adapter.removeAllDatas();
        GetShuJu();

    }

    private void initview() {
        // A single dialog is created here; each GetShuJu call shows it and both callbacks dismiss
        // it.
        dialog = ProgressDialog.showDialog(this);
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

        //筛选
        chouti_layout = (DrawerLayout) findViewById(R.id.chouti_layout);
        ct_shouye = (LinearLayout) findViewById(R.id.ct_shouye);
        ssk = (LinearLayout) findViewById(R.id.ssk);
        // Alpha 100 out of 255 makes these panel backgrounds partly transparent.
        ssk.getBackground().setAlpha(100);
        y = (LinearLayout) findViewById(R.id.y);
        y.getBackground().setAlpha(100);
        ct_shouye.setVisibility(View.GONE);
        ssk.setVisibility(View.VISIBLE);
        anniu_sx1 = (TextView) findViewById(R.id.anniu_sx1);
        anniu_sx2 = (TextView) findViewById(R.id.anniu_sx2);
        anniu_sx3 = (TextView) findViewById(R.id.anniu_sx3);
        anniu_sx1.setOnClickListener(this);
        anniu_sx2.setOnClickListener(this);
        anniu_sx3.setOnClickListener(this);

        shijian1 = (TextView) findViewById(R.id.shijian1);
        shijian1.setOnClickListener(this);
        shijian2 = (TextView) findViewById(R.id.shijian2);
        shijian2.setOnClickListener(this);
        dateTimeDialogOnlyYMD = new DateTimeDialogOnlyYMD(this, this, true, true, true);

        richangweihu_list = (RecyclerView) findViewById(R.id.richangweihu_list);
        freshLayout = (MaterialRefreshLayout) findViewById(R.id.freshLayout);
        // A one-column grid lays the records out as a plain vertical list.
        final FullyGridLayoutManager manager2 = new FullyGridLayoutManager(this, 1);
        manager2.setOrientation(OrientationHelper.VERTICAL);
        manager2.setSmoothScrollbarEnabled(true);
        richangweihu_list.setLayoutManager(manager2);
        richangweihu_list.setItemAnimator(new DefaultItemAnimator());
        adapter = new PanDian_Adapter(this);
        richangweihu_list.setAdapter(adapter);

        //--------------------抽屉监听
        chouti_layout.setDrawerListener(new DrawerLayout.DrawerListener() {
            /*当抽屉滑动状态改变时的回调方法*/
            @Override
            public void onDrawerStateChanged(int arg0) {
                Log.i("drawer1", "drawer的状态：" + arg0);
            }

            /*当抽屉被滑动的回调方法*/
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                Log.i("drawer2", slideOffset + "");
            }

            /*当一个抽屉被完全打开时的回调方法*/
            @Override
            public void onDrawerOpened(View drawerView) {
                // The close area and the drawer container are shown only while the drawer is open.
                shaixuan_anniu2.setVisibility(View.VISIBLE);
                chouti_layout.setVisibility(View.VISIBLE);
                Log.i("drawer3", "抽屉被完全打开了！");
            }

            /*当一个抽屉完全关闭时的回调方法*/
            @Override
            public void onDrawerClosed(View drawerView) {
                // Hiding the whole DrawerLayout once closed keeps the front-most container from
                // covering the list.
                shaixuan_anniu2.setVisibility(View.GONE);
                chouti_layout.setVisibility(View.GONE);
                Log.i("drawer4", "抽屉被完全关闭了！");

            }
        });
    }

    private void initRefresh() {
        // isLoadMore is still true here, so load-more starts enabled; onStart sets it false only
        // afterwards.
        freshLayout.setLoadMore(isLoadMore);
        freshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh restarts at page 1 and clears the adapter first, so pages are
                // not duplicated.
                pageIndex = 1;
                isLoadMore = false;
                adapter.removeAllDatas();
                GetShuJu();
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // The next page is requested only if the previous one was full. Otherwise the
                // load-more spinner is stopped at once.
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fanhui_anniu://返回
                PanDian_List.this.finish();
                break;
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
            case R.id.anniu_sx1://筛选全部
                // The selected button turns huise and the other two baise. Each of the three cases
                // follows this pattern.
                anniu_sx1.setTextColor(ContextCompat.getColor(this, R.color.huise));
                anniu_sx2.setTextColor(ContextCompat.getColor(this, R.color.baise));
                anniu_sx3.setTextColor(ContextCompat.getColor(this, R.color.baise));
                SXTJ1 = "";
                break;
            case R.id.anniu_sx2:
                SXTJ1 = "and CusFld_4!='1'";
                anniu_sx1.setTextColor(ContextCompat.getColor(this, R.color.baise));
                anniu_sx2.setTextColor(ContextCompat.getColor(this, R.color.huise));
                anniu_sx3.setTextColor(ContextCompat.getColor(this, R.color.baise));
                break;
            case R.id.anniu_sx3:
                SXTJ1 = "and CusFld_4='1'";
                anniu_sx1.setTextColor(ContextCompat.getColor(this, R.color.baise));
                anniu_sx2.setTextColor(ContextCompat.getColor(this, R.color.baise));
                anniu_sx3.setTextColor(ContextCompat.getColor(this, R.color.huise));
                break;

            case R.id.shijian1:
                // Record the target field before opening the dialog, because onDateSet reads
                // KSJS_PD.
                KSJS_PD = "1";
                showYMD();
                break;
            case R.id.shijian2:
                KSJS_PD = "2";
                showYMD();
                break;
            case R.id.xinzeng_anniu://手动新增
                Intent intent = new Intent();
                intent.putExtra("LeiXing_XD",LeiXing_XD);
                intent.setClass(PanDian_List.this, PanDian_XinZeng_Activity.class);
                startActivity(intent);
                break;
            case R.id.chaxun_anniu:
                // The search, the chosen status and the chosen dates all take effect here: the
                // page is reset and the list reloaded.
                if (!ValidateUtil.isNull(sousuo1.getText().toString())) {
                    // 单引号转义，防止拼接的查询条件被篡改
                    SXTJ2 = " and CusFld_1 like'%" + sousuo1.getText().toString().replace("'", "''") + "%'";
                } else {
                    SXTJ2 = "";
                }
                pageIndex = 1;
                isLoadMore = false;
                adapter.removeAllDatas();
                GetShuJu();
        }
    }

    //---------年-------------
    private void showYMD() {
        // The same call both opens and closes the dialog, depending on its current state.
        dateTimeDialogOnlyYMD.hideOrShow();
    }

    @Override
    public void onDateSet(Date date) {
        // Only the field chosen by the last date click changes; the text is written in yyyy-MM-dd
        // form.
        if (KSJS_PD.equals("1")) {
            shijian1.setText("" + mFormatter.format(date));
        }
        if (KSJS_PD.equals("2")) {
            shijian2.setText("" + mFormatter.format(date));
        }
    }

    /*
    * 按筛选条件和日期区间分页加载列表
    * */
    private void GetShuJu() {
        dialog.show();
        // Only an empty start field triggers defaults, and then both fields are set to today. An
        // empty end field with a filled start field stays empty.
        if(ValidateUtil.isNull(shijian1.getText().toString())){
            shijian1.setText(shijiangeshi.format(new Date()));
            shijian2.setText(shijiangeshi.format(new Date()));
        }
        // Limits results to records of the logged-in staff member.
        String shouji = " and AuStaff='"+getStaffno()+"'";
        String ks1 = " and TrnDate>='"+shijian1.getText().toString()+"'";
        // The end bound is one day after the chosen end date, so records on the end date count
        // whatever their time of day. A picked end day D gives TrnDate <= D+1 at midnight.
        String ks2 = " and TrnDate<=DATEADD(DAY,1,'"+shijian2.getText().toString()+"')";
        // Each non-empty fragment starts with "and", so empty ones simply drop out of the
        // concatenation.
        RiChangWeiHu1 request = new RiChangWeiHu1(getAccessToken(), getStaffno(), SXTJ1+SXTJ2+ks1+ks2, "214", pageIndex+"", pageSize+"");
        NewSender sender = new NewSender();
        sender.send(request, new RequestListener<RiChangWeiHu>() {
            @Override
            public void onReceived(final BaseResultEntity<RiChangWeiHu> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // The page is appended without de-duplication; reloads rely on
                        // removeAllDatas having run before GetShuJu.
                        weihu_list = (ArrayList<RiChangWeiHu>) result.getRespResult();
                        adapter.addDatas(weihu_list);
                        // A page exactly pageSize long is the only sign that more rows may exist,
                        // and it also re-enables load-more.
                        if (weihu_list.size() == pageSize) {
                            isHaveMore = true;
                            freshLayout.setLoadMore(true);
                        } else {
                            isHaveMore = false;
                        }
                        // Stops whichever spinner started this request, as recorded in isLoadMore.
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
                        // An invalid-token message means the session ended: the stored password is
                        // removed and the user goes back to MainActivity. Other errors only stop
                        // the spinner, with no message.
                        if ("token失效".equals(e.getMessage())) {

                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(PanDian_List.this,
                                    MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        }
                        // Spinners are finished on error too, so the list is not left in a loading
                        // state.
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
