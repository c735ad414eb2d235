/*
 * A paged, filterable list screen for inspection records, fetched from a server query whose
 * condition string is assembled from the drawer's status filter, the search box text, a date range
 * and the page number. The screen is built in onCreate; onStart, pull-to-refresh and the search
 * button each clear the adapter and reload page 1, and pull-up loads the next page only when the
 * last page came back full. The flags isLoadMore and isHaveMore, together with pageIndex, carry
 * the paging state between the refresh callbacks and the response handler in GetShuJu. Tapping a
 * row opens a detail screen, and the add button opens a creation screen.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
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
import com.fenvatec.yp_zbb.zbb.adabter.AnQuan_Adapter;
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
 * Listens for clicks on its own views and acts as the date-picked callback for the shared
 * year-month-day dialog.
 */
public class AnQuanXunJian_List extends BaseActivity implements View.OnClickListener, DateTimeDialogOnlyYMD.MyOnDateSetListener {
    private LinearLayout fanhui_anniu;//返回按钮
    private TextView xinzeng_anniu;//新增按钮
    private TextView chaxun_anniu;//查询按钮
    private TextView anniu_sx1;//筛选条件（全部）
    private TextView anniu_sx2;//筛选条件（未处理）
    private TextView anniu_sx3;//筛选条件（已处理）
    private TextView shijian1;//筛选条件（开始时间）
    private TextView shijian2;//筛选条件（结束时间）
    private LinearLayout ssk;//搜索框的LinearLayout父布局
    private EditText sousuo1;//搜索框的值
    /**
     * One of three fixed condition fragments on CusFld_4: empty for all, != '1' or = '1'. It
     * always comes first in the combined condition string.
     */
    private String SXTJ1 = ""; //根据 全部未处理已处理 作为抽屉里面的筛选条件
    /**
     * Set only when the search button is pressed, so text typed afterwards has no effect until the
     * next press.
     */
    private String SXTJ2 = "";//根据 左上角的 搜索框 作为查询的条件
    private DrawerLayout chouti_layout;//筛选条件的抽屉叠层
    private RecyclerView richangweihu_list;//列表的RecycleView控件
    private MaterialRefreshLayout freshLayout;//列表的刷新控件
    private LinearLayout y;
    private LinearLayout ct_shouye;
    private LinearLayout shaixuan_anniu;//右上角头部的筛选按钮，点击时打开抽屉的筛选条件层
    private LinearLayout shaixuan_anniu2;//抽屉筛选条件布局的外部布局，点击时关闭抽屉
    private DatePicker date;
    private Button btn_cancel;
    private Button btn_sure;
    private DateTimeDialogOnlyYMD dateTimeDialogOnlyYMD;
    private AnQuan_Adapter adapter;
    private SimpleDateFormat shijiangeshi = new SimpleDateFormat("yyyy-MM-dd");
    private ArrayList<RiChangWeiHu> weihu_list = new ArrayList<RiChangWeiHu>();
    /**
     * Tells the response handler which animation to stop: true means a pull-up load, false means a
     * fresh page-1 load. Its initial true is what initRefresh uses to enable load-more at first.
     */
    private boolean isLoadMore = true;
    /**
     * Set from the size of the last response; a page of exactly pageSize rows counts as "there may
     * be more".
     */
    private boolean isHaveMore = false;
    private boolean isZhongBiao = false;
    /**
     * Pages are 1-based; every reset path sets this back to 1 before clearing the adapter.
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
    private String LeiXing_XD ="";
    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");
    private ProgressDialog dialog;
    /**
     * "1" or "2" marks which date field the shared dialog should fill when a date is picked.
     */
    private String KSJS_PD = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anquangxunjian_list);
        LeiXing_XD=getIntent().getStringExtra("LeiXing_XD");
        // initview must run before initRefresh and onStart, because both use freshLayout and
        // adapter, which it creates.
        initview();
        // Raises the drawer layout above its siblings so that the filter panel draws over the list
        // when shown.
        chouti_layout.bringToFront();
        initRefresh();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs when returning from the detail or add screens, so the list is rebuilt
        // from page 1 each time and newly saved records appear.
        pageIndex = 1;
        isLoadMore = false;
        adapter.removeAllDatas();
        GetShuJu();
    }
    private void initview() {
        // Only creates the dialog; GetShuJu shows it and both response paths dismiss it.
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
        chouti_layout = (DrawerLayout) findViewById(R.id.chouti_layout);
        ct_shouye = (LinearLayout) findViewById(R.id.ct_shouye);
        ssk = (LinearLayout) findViewById(R.id.ssk);
        // Alpha 100 out of 255 makes the search bar and the y panel backgrounds partly
        // transparent.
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
        // A one-column grid, which lays the rows out as a plain vertical list.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 1);
        gridLayoutManager.setOrientation(FullyGridLayoutManager.VERTICAL);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        richangweihu_list.setLayoutManager(gridLayoutManager);
        richangweihu_list.setItemAnimator(new DefaultItemAnimator());
        adapter = new AnQuan_Adapter(this);
        richangweihu_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                // Only CusFld_1 to CusFld_8 plus DocNo and DocCode of the tapped record are passed
                // on; the detail screen receives them as string extras under these keys.
                CusFld1 = ((RiChangWeiHu) data).getCusFld_1();
                CusFld2 = ((RiChangWeiHu) data).getCusFld_2();
                CusFld3 = ((RiChangWeiHu) data).getCusFld_3();
                CusFld4 = ((RiChangWeiHu) data).getCusFld_4();
                CusFld5 = ((RiChangWeiHu) data).getCusFld_5();
                CusFld6 = ((RiChangWeiHu) data).getCusFld_6();
                CusFld7 = ((RiChangWeiHu) data).getCusFld_7();
                CusFld8 = ((RiChangWeiHu) data).getCusFld_8();
                DocNo = ((RiChangWeiHu) data).getDocNo();
                DocCode = ((RiChangWeiHu) data).getDocCode();
                Intent intent = new Intent();
                intent.setClass(AnQuanXunJian_List.this, AnQuanXunJian_XiangQing.class);
                intent.putExtra("CusFld1",CusFld1);
                intent.putExtra("CusFld2",CusFld2);
                intent.putExtra("CusFld3",CusFld3);
                intent.putExtra("CusFld4",CusFld4);
                intent.putExtra("CusFld5",CusFld5);
                intent.putExtra("CusFld6",CusFld6);
                intent.putExtra("CusFld7",CusFld7);
                intent.putExtra("CusFld8",CusFld8);
                intent.putExtra("DocNo", DocNo);
                intent.putExtra("DocCode", DocCode);
                AnQuanXunJian_List.this.startActivity(intent);

            }
        });
        // The drawer view is hidden whenever the drawer is fully closed, so it does not sit over
        // the list, and it is shown again when opened.
        chouti_layout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int arg0) {
                Log.i("drawer1", "drawer的状态：" + arg0);
            }
            @Override
            public void onDrawerSlide(View arg0, float arg1) {
                Log.i("drawer2", arg1 + "");
            }
            @Override
            public void onDrawerOpened(View arg0) {
                shaixuan_anniu2.setVisibility(View.VISIBLE);
                chouti_layout.setVisibility(View.VISIBLE);
                Log.i("drawer3", "抽屉被完全打开了！");
            }
            @Override
            public void onDrawerClosed(View arg0) {
                shaixuan_anniu2.setVisibility(View.GONE);
                chouti_layout.setVisibility(View.GONE);
                Log.i("drawer4", "抽屉被完全关闭了！");
            }
        });
    }
    private void initRefresh() {
        // Evaluated once here with the field's initial value true. Later changes to isLoadMore do
        // not toggle this; only a full page in GetShuJu calls setLoadMore again.
        freshLayout.setLoadMore(isLoadMore);
        freshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            /**
             * 下拉刷新
             * **/
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageIndex = 1;
                isLoadMore = false;
                adapter.removeAllDatas();
                GetShuJu();
            }
            /***
             * 上拉加载更多
             * **/
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // With no more pages, the load-more animation is stopped straight away, since no
                // request will arrive to stop it.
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
        // The three status buttons only set SXTJ1 and highlight the chosen one in huise, with the
        // other two in baise; the list is not reloaded until search is pressed or the user
        // refreshes.
        switch (view.getId()) {
            case R.id.anniu_sx1:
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
            case R.id.chaxun_anniu:
                // An empty box clears SXTJ2, so the search then applies only the status filter and
                // the date range.
                if (!ValidateUtil.isNull(sousuo1.getText().toString())) {
                    // 转义单引号，防止拼接到查询条件中造成注入
                    SXTJ2 = " and CusFld_1 like'%" + sousuo1.getText().toString().replace("'", "''") + "%'";
                } else {
                    SXTJ2 = "";
                }
                // Same reset as a pull-down refresh, so the new conditions start from page 1
                // rather than being appended to the old rows.
                pageIndex = 1;
                isLoadMore = false;
                adapter.removeAllDatas();
                GetShuJu();
                break;
            case R.id.fanhui_anniu:
                this.finish();
                break;
            case R.id.shaixuan_anniu:
                // The drawer view is made visible before openDrawer, because onDrawerClosed leaves
                // it GONE and a hidden drawer would not show.
                shaixuan_anniu2.setVisibility(View.VISIBLE);
                chouti_layout.setVisibility(View.VISIBLE);
                chouti_layout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.shaixuan_anniu2:
                shaixuan_anniu2.setVisibility(View.GONE);
                chouti_layout.setVisibility(View.GONE);
                chouti_layout.closeDrawers();
                break;
            // Both date fields share one dialog; KSJS_PD records which field opened it, so
            // onDateSet writes to the right TextView.
            case R.id.shijian1:
                KSJS_PD = "1";
                showYMD();
                break;
            case R.id.shijian2:
                KSJS_PD = "2";
                showYMD();
                break;
            case R.id.xinzeng_anniu:
                // LeiXing_XD is passed unchanged from the intent that started this screen, and may
                // be null if that intent had no such extra.
                Intent intent = new Intent();
                intent.putExtra("LeiXing_XD", LeiXing_XD);
                intent.setClass(this, AnQuanXunJian_XinZeng_Activity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    private void showYMD() {
        // The dialog toggles its own visibility on each call.
        dateTimeDialogOnlyYMD.hideOrShow();
    }
    @Override
    public void onDateSet(Date date) {
        // If KSJS_PD is still "" (no date field was tapped yet), neither branch runs and the date
        // is dropped.
        if (KSJS_PD.equals("1")) {
            shijian1.setText("" + mFormatter.format(date));
        }
        if (KSJS_PD.equals("2")) {
            shijian2.setText("" + mFormatter.format(date));
        }
    }
    /**
     * 根据筛选条件和时间范围，分页查询列表数据
     */
    private void GetShuJu() {
        dialog.show();
        // Only the start field is checked; when it is empty, both fields are set to today, which
        // makes the default range a single day.
        if (ValidateUtil.isNull(shijian1.getText().toString())) {
            shijian1.setText(shijiangeshi.format(new Date()));
            shijian2.setText(shijiangeshi.format(new Date()));
        }
        String s = " and AuStaff='" + getStaffno() + "'";
        // The dates are inserted as yyyy-MM-dd text, the format that both the formatter here and
        // onDateSet write.
        String S1 = " and TrnDate>='" + shijian1.getText().toString() + "'";
        // The end bound is moved one day later, so records timestamped during the chosen end day
        // are included; for an end date D the bound is D+1 at 00:00.
        String S2 = " and TrnDate<=DATEADD(DAY,1,'" + shijian2.getText().toString() + "')";
        // The condition string is SXTJ1 + SXTJ2 + S1 + S2, for example "and CusFld_4='1' and
        // CusFld_1 like'%x%' and TrnDate>=… and TrnDate<=DATEADD(…)". Page number and size are
        // sent as strings.
        RiChangWeiHu1 ckd = new RiChangWeiHu1(getAccessToken(), getStaffno(), SXTJ1 + SXTJ2 + S1 + S2, "126", pageIndex + "", pageSize + "");
        new NewSender().send(ckd, new RequestListener<RiChangWeiHu>() {
                    @Override
                    public void onReceived(final BaseResultEntity<RiChangWeiHu> result, final IRequest<?> message) {
                        // The response work is handed to MyPost.post as a Runnable before any view
                        // or adapter is touched.
                        MyPost.post(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                // The new page is appended rather than replacing what is shown;
                                // every page-1 path has already emptied the adapter, so a fresh
                                // load starts clean.
                                weihu_list = (ArrayList) result.getRespResult();
                                adapter.addDatas(weihu_list);
                                // Worked case with pageSize 20: 20 rows means another page may
                                // exist and load-more is enabled; 7 rows, or 0, means the end is
                                // reached. If the total is an exact multiple of 20, one extra
                                // empty page is requested before this stops.
                                if (weihu_list.size() == pageSize) {
                                    isHaveMore = true;
                                    freshLayout.setLoadMore(true);
                                } else {
                                    isHaveMore = false;
                                }
                                // The refresh indicator started by the user's gesture is the one
                                // that must be stopped; isLoadMore was set by whichever path
                                // issued this request.
                                if (isLoadMore) {
                                    freshLayout.finishRefreshLoadMore();
                                } else {
                                    freshLayout.finishRefresh();
                                }
                            }
                        });
                    }
                    @Override
                    public void onError(final Exception e, final IRequest<?> message) {
                        MyPost.post(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                // The server's token-expiry message triggers a forced logout: the
                                // saved password is removed, the main screen is opened and this
                                // screen finishes.
                                if ("token失效".equals(e.getMessage())){
                                    showToast("你的账号已经在别的设备登陆,请检查！");
                                    userInfo.remove("userPass");
                                    Intent intent = new Intent(AnQuanXunJian_List.this,MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                    System.gc();
                                }
                                // The refresh animation is stopped on every error, not only token
                                // expiry, so the list does not stay stuck in its loading state.
                                if (isLoadMore) {
                                    freshLayout.finishRefreshLoadMore();
                                } else {
                                    freshLayout.finishRefresh();
                                }
                            }
                        });
                    }
                }
        );
    }
}
