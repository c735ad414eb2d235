/*
 * Shows a paged, pull-to-refresh list of records for the logged-in staff member, filtered by a
 * status choice, a text search and a start/end date range. Clicks on the status buttons, search
 * box and date fields only update filter state (SXTJ1, SXTJ2 and the two date TextViews); the next
 * GetShuJu call joins them into one condition string and asks NewSender for one page. onStart,
 * pull-to-refresh and the search button all reset to page 1 and clear the adapter before loading,
 * while load-more appends the next page. Tapping a row opens a detail screen with the row's fields
 * as extras.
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
import com.fenvatec.yp_zbb.zbb.adabter.ZhiLiangGuanLi_Adapter;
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
 * The activity is its own click listener for every button and its own date callback, so onClick
 * and onDateSet share the filter fields below.
 */
public class ShouCheXiaXian_Liat extends BaseActivity implements View.OnClickListener, DateTimeDialogOnlyYMD.MyOnDateSetListener {
    private LinearLayout fanhui_anniu;
    private EditText sousuo1;
    private LinearLayout shaixuan_anniu, shaixuan_anniu2;
    private DatePicker date;
    /*主题布局*/
    private LinearLayout ssk, y, ct_shouye;
    private DrawerLayout chouti_layout;
    private Button btn_sure, btn_cancel;
    /*筛选条件*/
    private TextView anniu_sx1, anniu_sx2, anniu_sx3;
    private TextView xinzeng_anniu;
    private TextView chaxun_anniu;
    /**
     * Holds the status clause chosen in the drawer; empty means no status filter, and it takes
     * effect only on the next load.
     */
    private String SXTJ1 = "";/*筛选条件*/
    /**
     * Holds the text-search clause built by the search button, or empty when the search box is
     * blank.
     */
    private String SXTJ2 = "";/*输入查询条件*/
    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");
    private LinearLayout zhuangtai_anniu;
    private TextView shijian1, shijian2;
    /**
     * Records which date field opened the picker, "1" for start and "2" for end, so onDateSet
     * knows which TextView to fill.
     */
    private String KSJS_PD = "";
    private SimpleDateFormat shijiangeshi = new SimpleDateFormat("yyyy-MM-dd");
    private DateTimeDialogOnlyYMD dateTimeDialogOnlyYMD;
    private ProgressDialog dialog;
    private RecyclerView richangweihu_list;
    private ZhiLiangGuanLi_Adapter adapter;
    /**
     * Holds only the most recently received page; the adapter keeps the full accumulated list.
     */
    private ArrayList<RiChangWeiHu> weihu_list = new ArrayList<>();
    private MaterialRefreshLayout freshLayout; //下拉刷新控件
    /**
     * True while a load was started by load-more and false for a first-page load; the response
     * handlers read it to stop the matching spinner.
     */
    private boolean isLoadMore = true; //是否加载更多数据
    /**
     * Set from the last response: true only when that page came back full, which is the sole
     * condition under which load-more asks for another page.
     */
    private boolean isHaveMore = false; //是否仍有更多数据行
    private boolean isZhongBiao = false;
    /**
     * Page numbers start at 1; every reset path sets it back to 1 before clearing the adapter.
     */
    private int pageIndex = 1;    //当前页
    private int pageSize = 10;//页行数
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
    private String CusFld13 = "";
    private String CusFld14 = "";
    private String CusFld15 = "";
    private String CusFld16 = "";
    private String CusFld17 = "";
    private String CusFld18 = "";
    private String CusFld19 = "";
    private String CusFld20 = "";
    private String CusFld21 = "";
    private String CusFld23 = "";
    private String DocNo = "";
    private String DocCode = "";
    private String LeiXing_XD = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shouchexiaxian_list);
        // Passed on unchanged to the new-entry screen when the add button is clicked.
        LeiXing_XD = getIntent().getStringExtra("LeiXing_XD");
        initview();
        // Raises the drawer above its sibling views so it is drawn on top when opened.
        chouti_layout.bringToFront();
        // Runs after initview because it uses freshLayout; isLoadMore still has its initial true
        // here, so load-more starts enabled.
        initRefresh();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on first display and again whenever the user comes back from the detail or
        // new-entry screen, so the list is rebuilt from page 1 each time to pick up changes.
        pageIndex = 1;
        isLoadMore = false;
        adapter.removeAllDatas();
        GetShuJu();
    }

    //事件的监听
    private void initview() {
        // The dialog is created once here and shown or dismissed around each request in GetShuJu.
        dialog = ProgressDialog.showDialog(this);
        fanhui_anniu = (LinearLayout) findViewById(R.id.fanhui_anniu);
        fanhui_anniu.setOnClickListener(this);
        sousuo1 = (EditText) findViewById(R.id.sousuo1);
        shaixuan_anniu = (LinearLayout) findViewById(R.id.shaixuan_anniu);
        shaixuan_anniu.setOnClickListener(this);
        shaixuan_anniu2 = (LinearLayout) findViewById(R.id.shaixuan_anniu2);
        shaixuan_anniu2.setOnClickListener(this);
        anniu_sx1 = (TextView) findViewById(R.id.anniu_sx1);
        anniu_sx2 = (TextView) findViewById(R.id.anniu_sx2);
        anniu_sx3 = (TextView) findViewById(R.id.anniu_sx3);
        anniu_sx1.setOnClickListener(this);
        anniu_sx2.setOnClickListener(this);
        anniu_sx3.setOnClickListener(this);
        xinzeng_anniu = (TextView) findViewById(R.id.xinzeng_anniu);
        xinzeng_anniu.setOnClickListener(this);
        chaxun_anniu = (TextView) findViewById(R.id.chaxun_anniu);
        chaxun_anniu.setOnClickListener(this);
        /*主题布局*/
        chouti_layout = (DrawerLayout) findViewById(R.id.chouti_layout);
        ct_shouye = (LinearLayout) findViewById(R.id.ct_shouye);
        //弹出侧边栏的布局
        ssk = (LinearLayout) findViewById(R.id.ssk);
        y = (LinearLayout) findViewById(R.id.y);
        // The drawer content starts hidden and the search bar visible; the drawer is revealed only
        // through the filter button.
        ct_shouye.setVisibility(View.GONE);
        ssk.setVisibility(View.VISIBLE);
        //实现布局的透明
        ssk.getBackground().setAlpha(100);
        y.getBackground().setAlpha(100);
        shijian1 = (TextView) findViewById(R.id.shijian1);
        shijian1.setOnClickListener(this);
        shijian2 = (TextView) findViewById(R.id.shijian2);
        shijian2.setOnClickListener(this);
        // A single dialog instance is reused; showYMD toggles it and its result comes back through
        // onDateSet.
        dateTimeDialogOnlyYMD = new DateTimeDialogOnlyYMD(this, this, true, true, true);

        richangweihu_list = (RecyclerView) findViewById(R.id.richangweihu_list);
        freshLayout = (MaterialRefreshLayout) findViewById(R.id.freshLayout); //下拉刷新控件
        // A grid with one column laid out vertically, which makes the RecyclerView behave as a
        // plain vertical list.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(ShouCheXiaXian_Liat.this, 1);
        gridLayoutManager.setOrientation(FullyGridLayoutManager.VERTICAL);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        richangweihu_list.setLayoutManager(gridLayoutManager);
        richangweihu_list.setItemAnimator(new DefaultItemAnimator());
        adapter = new ZhiLiangGuanLi_Adapter(ShouCheXiaXian_Liat.this);
        richangweihu_list.setAdapter(adapter);
        // The clicked item is cast to RiChangWeiHu, so the adapter must only hold objects of that
        // type.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                // Each value is copied into an activity field and then into an extra under the
                // matching key, which the detail screen reads back.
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
                CusFld12 = ((RiChangWeiHu) data).getCusFld_12();
                CusFld13 = ((RiChangWeiHu) data).getCusFld_13();
                CusFld14 = ((RiChangWeiHu) data).getCusFld_14();
                CusFld15 = ((RiChangWeiHu) data).getCusFld_15();
                CusFld16 = ((RiChangWeiHu) data).getCusFld_16();
                CusFld17 = ((RiChangWeiHu) data).getCusFld_17();
                CusFld18 = ((RiChangWeiHu) data).getCusFld_18();
                CusFld19 = ((RiChangWeiHu) data).getCusFld_19();
                CusFld20 = ((RiChangWeiHu) data).getCusFld_20();
                CusFld21 = ((RiChangWeiHu) data).getCusFld_21();
                CusFld23 = ((RiChangWeiHu) data).getCusFld_23();
                DocNo = ((RiChangWeiHu) data).getDocNo();
                DocCode = ((RiChangWeiHu) data).getDocCode();

                Intent intent = new Intent();
                intent.setClass(ShouCheXiaXian_Liat.this, ChouCheXiaXian_XiangQing.class);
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
                intent.putExtra("CusFld12", CusFld12);
                intent.putExtra("CusFld13", CusFld13);
                intent.putExtra("CusFld14", CusFld14);
                intent.putExtra("CusFld15", CusFld15);
                intent.putExtra("CusFld16", CusFld16);
                intent.putExtra("CusFld17", CusFld17);
                intent.putExtra("CusFld18", CusFld18);
                intent.putExtra("CusFld19", CusFld19);
                intent.putExtra("CusFld20", CusFld20);
                intent.putExtra("CusFld21", CusFld21);
                intent.putExtra("CusFld23", CusFld23);
                intent.putExtra("DocNo", DocNo);
                intent.putExtra("DocCode", DocCode);
                startActivity(intent);
            }
        });

        // Keeps the close button and drawer visibility in step when the drawer is opened or closed
        // by swiping rather than by the buttons.
        chouti_layout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) { //newState=0表示闲置没有任何操作，newState=1表示拖动，newState为2表示释放
                Log.i("drawer1", "drawer的状态：" + newState);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) { //slideOffset=0~1,这是拖动的百分比，0为完全关闭，1为完全打开
                Log.i("drawer2", "" + slideOffset);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                shaixuan_anniu2.setVisibility(View.VISIBLE);
                chouti_layout.setVisibility(View.VISIBLE);
                Log.i("drawer3", "抽屉被完全打开了！");
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                shaixuan_anniu.setVisibility(View.VISIBLE);
                // Hiding the whole DrawerLayout after it closes keeps it from covering the list
                // underneath.
                chouti_layout.setVisibility(View.GONE);
                Log.i("drawer4", "抽屉被完全关闭了！");
            }
        });

    }

    //下拉刷新控件
    private void initRefresh() {
        // Load-more is enabled once here; later only a full page re-enables it, and when no more
        // rows exist onRefreshLoadMore just stops the spinner.
        freshLayout.setLoadMore(isLoadMore);
        freshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh follows the same reset order as onStart: page 1, mark as a
                // first-page load, clear old rows, then request.
                pageIndex = 1;
                isLoadMore = false;
                adapter.removeAllDatas();
                GetShuJu();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Example with 23 matching rows and pageSize 10: pages 1 and 2 return 10 rows each
                // and set isHaveMore, page 3 returns 3 rows and clears it, so a fourth pull only
                // finishes the spinner.
                if (isHaveMore) {
                    // The page number is advanced before the request, and the adapter is not
                    // cleared, so the new rows append to the existing ones.
                    pageIndex = pageIndex + 1;
                    isLoadMore = true;
                    GetShuJu();
                } else {
                    freshLayout.finishRefreshLoadMore();
                }
            }
        });
    }

    //单击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //返回按钮
            case R.id.fanhui_anniu:
                finish();
                break;
            case R.id.shaixuan_anniu:    //打开侧抽屉
                shaixuan_anniu2.setVisibility(View.VISIBLE);
                chouti_layout.setVisibility(View.VISIBLE);
                // The layout is made visible before openDrawer because onDrawerClosed sets it to
                // GONE.
                chouti_layout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.shaixuan_anniu2:    //关闭侧抽屉
                shaixuan_anniu2.setVisibility(View.GONE);
                chouti_layout.setVisibility(View.GONE);
                chouti_layout.closeDrawers();
                break;
            // These three buttons act as a radio group: the selected one is tinted with huise and
            // the others with baise, and only SXTJ1 changes, without reloading the list.
            case R.id.anniu_sx1://全部
                anniu_sx1.setTextColor(ContextCompat.getColor(this, R.color.huise));
                anniu_sx2.setTextColor(ContextCompat.getColor(this, R.color.baise));
                anniu_sx3.setTextColor(ContextCompat.getColor(this, R.color.baise));
                SXTJ1 = "";
                break;
            case R.id.anniu_sx2:
                // The clause starts with "and" because GetShuJu joins all parts into one condition
                // string passed to the request.
                SXTJ1 = "and CusFld_10='2'";
                anniu_sx1.setTextColor(ContextCompat.getColor(this, R.color.baise));
                anniu_sx2.setTextColor(ContextCompat.getColor(this, R.color.huise));
                anniu_sx3.setTextColor(ContextCompat.getColor(this, R.color.baise));
                break;
            case R.id.anniu_sx3:
                SXTJ1 = "and CusFld_10='1'";
                anniu_sx1.setTextColor(ContextCompat.getColor(this, R.color.baise));
                anniu_sx2.setTextColor(ContextCompat.getColor(this, R.color.baise));
                anniu_sx3.setTextColor(ContextCompat.getColor(this, R.color.huise));
                break;
            case R.id.xinzeng_anniu://新增
                Intent intent = new Intent();
                intent.putExtra("LeiXing_XD", LeiXing_XD);
                intent.setClass(this, ShouCheXiaXian_XinZeng_Activity.class);
                startActivity(intent);
                break;
            case R.id.shijian1:
                KSJS_PD = "1";
                showYMD();
                break;
            case R.id.shijian2:
                KSJS_PD = "2";
                showYMD();
                break;
            case R.id.chaxun_anniu://查询
                // A blank search box clears the search clause so the next load ignores text;
                // otherwise it matches records whose CusFld_1 contains the text anywhere.
                if (!ValidateUtil.isNull(sousuo1.getText().toString())) {
                    // 单引号转义，防止拼接查询条件时被注入
                    SXTJ2 = " and CusFld_1 like'%" + sousuo1.getText().toString().replace("'", "''") + "%'";
                } else {
                    SXTJ2 = "";
                }
                // The search runs with whatever status and dates are currently set, starting again
                // from page 1.
                pageIndex = 1;
                isLoadMore = false;
                adapter.removeAllDatas();
                GetShuJu();
                break;
            default:
                break;
        }
    }

    //弹出时间日期选择
    private void showYMD() {
        // hideOrShow toggles the dialog, so a second tap on a date field while it is open would
        // hide it.
        dateTimeDialogOnlyYMD.hideOrShow();
    }

    //日期选择回调
    @Override
    public void onDateSet(Date date) {
        // The picked date is written as yyyy-MM-dd, the same format GetShuJu uses for its default
        // dates, so the query strings keep one form.
        if (KSJS_PD.equals("1")) {
            shijian1.setText(mFormatter.format(date) + "");
        }
        if (KSJS_PD.equals("2")) {
            shijian2.setText(mFormatter.format(date) + "");
        }
    }

    private void GetShuJu() {
        // The dialog is dismissed in both the success and error callbacks, so each request closes
        // it exactly once.
        dialog.show();
        //设置时间在当日
        if (ValidateUtil.isNull(shijian1.getText().toString())) {
            Date date = new Date();
            shijian1.setText(shijiangeshi.format(date));
            shijian2.setText(shijiangeshi.format(date));
        }
        String cd = " and AuStaff='" + getStaffno() + "'";
        String rq1 = " and TrnDate>='" + shijian1.getText().toString() + "'";//日期1
        // Adding one day makes the end date inclusive: with an end date D the limit is midnight at
        // the start of D+1, so records timestamped during day D still match.
        String rq2 = " and TrnDate<=DATEADD(DAY,1,'" + shijian2.getText().toString() + "')";//日期2
        // The condition is joined in a fixed order: status, search text, start date, end date;
        // each part starts with "and" so any of them may be empty.
        RiChangWeiHu1 ckd = new RiChangWeiHu1(getAccessToken(), getStaffno(), SXTJ1 + SXTJ2 + rq1 + rq2, "115", pageIndex + "", pageSize + "");
        new NewSender().send(ckd, new RequestListener<RiChangWeiHu>() {

            @Override
            public void onReceived(final BaseResultEntity<RiChangWeiHu> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // The cast assumes the response result is an ArrayList of RiChangWeiHu.
                        weihu_list = (ArrayList<RiChangWeiHu>) result.getRespResult();
                        adapter.addDatas(weihu_list);
                        // A page with exactly pageSize rows is taken to mean more rows may follow;
                        // a shorter page, including an empty one, ends paging.
                        if (weihu_list.size() == pageSize) {
                            isHaveMore = true;
                            freshLayout.setLoadMore(true);
                        } else {
                            isHaveMore = false;
                        }
                        // The spinner to stop depends on which path started the load: load-more
                        // stops the bottom spinner, every other path stops the top one.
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
                        // The exact message text is compared, so only that error triggers the
                        // logout path: the stored password is removed, MainActivity is opened and
                        // this screen closes.
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(ShouCheXiaXian_Liat.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        }
                        // This runs for every error, including the logout case, so the refresh
                        // spinners never stay running after a failed request.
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
