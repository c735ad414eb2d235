/*
 * Shows a paged, filterable list of RiChangWeiHu records for the signed-in staff member, fetched
 * with a RiChangWeiHu1 request sent through NewSender. The three reload paths (onStart, pull-down
 * refresh and the query button) each reset to page 1, clear the adapter and call GetShuJu.
 * GetShuJu builds one condition string from the status clause SXTJ1, the search clause SXTJ2 and
 * the two date bounds, then appends the returned page to the adapter. The size of each page sets
 * isHaveMore, which decides whether a pull-up loads the next page. Tapping a row opens
 * YiChangBoCheShangBao_XiangQing with fields copied from that row.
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
import com.fenvatec.yp_zbb.zbb.adabter.YCBCSB_Adapter;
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

public class YiChangBoCheShangBao_List extends BaseActivity implements View.OnClickListener, DateTimeDialogOnlyYMD.MyOnDateSetListener {
    /**
     * Created in initview, shown at the start of every fetch and dismissed in both the success and
     * the error callback.
     */
    private ProgressDialog dialog;
    private LinearLayout fanhui_anniu;
    private EditText sousuo1;
    private LinearLayout shaixuan_anniu;
    private TextView xinzeng_anniu;
    private TextView chaxun_anniu;
    private YCBCSB_Adapter adapter;
    private RecyclerView richangweihu_list;
    private MaterialRefreshLayout freshLayout;
    /**
     * Holds only the most recent page returned, because each response replaces it; rows build up
     * in the adapter instead.
     */
    private ArrayList<RiChangWeiHu> weihu_list = new ArrayList<>();

    /**
     * True while the pending fetch is a next-page load, which picks finishRefreshLoadMore over
     * finishRefresh when the response arrives. Its starting value of true is what initRefresh
     * passes to setLoadMore.
     */
    private boolean isLoadMore = true;
    /**
     * Set after each response: true only when the page came back full, so another page may exist.
     */
    private boolean isHaveMore = false;
    private boolean isZhongBiao = false;

    /**
     * One-based page number, sent as a string; every reload path sets it back to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    private DatePicker date;
    private Button btn_cancel;
    private Button btn_sure;
    private DateTimeDialogOnlyYMD dateTimeDialogOnlyYMD;
    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    private LinearLayout shaixuan_anniu2;
    private DrawerLayout chouti_layout;
    private LinearLayout y;
    private TextView shijian1,shijian2;
    private TextView anniu_sx1,anniu_sx2,anniu_sx3;
    private LinearLayout ssk;
    private LinearLayout ct_shouye;
    private LinearLayout zhuangtai_anniu;

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Formats dates picked in the dialog with the same yyyy-MM-dd pattern that GetShuJu uses for
     * default dates, so both date fields always hold one format.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat(
            "yyyy-MM-dd");
    /**
     * Set to "1" or "2" in onClick just before the date dialog opens and read in onDateSet; any
     * other value makes a picked date go nowhere.
     */
    private String KSJS_PD = "";//用来判断是开始时间还是结束时间


    /**
     * Filled from the tapped row just before the detail screen starts; only CusFld1 to CusFld5,
     * DocNo and DocCode are put into that Intent.
     */
    private String CusFld1="";
    private String CusFld2="";
    private String CusFld3="";
    private String CusFld4="";
    private String CusFld5="";
    private String CusFld6="";
    private String CusFld7="";
    private String CusFld8="";
    private String CusFld9="";
    private String CusFld10="";
    private String CusFld11="";
    private String CusFld12="";
    private String CusFld13="";
    private String CusFld14="";
    private String CusFld17="";
    private String CusFld18="";
    private String CusFld19="";
    private String CusFld20="";
    private String DocNo="";
    private String DocCode="";

    /**
     * SXTJ1 is the CusFld_5 status clause picked in the drawer and SXTJ2 is the CusFld_1 search
     * clause; an empty string means no filter, and both are joined ahead of the date clauses in
     * GetShuJu.
     */
    private String SXTJ1 = "";
    private String SXTJ2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yichangbocheshangbao_list);
        // initview must run first because bringToFront and initRefresh use the views it looks up.
        initview();
        chouti_layout.bringToFront();
        //初始化刷新布局
        initRefresh();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //加载数据
        pageIndex = 1;
        isLoadMore = false;
        // Cleared before fetching because GetShuJu only ever appends to the adapter.
        adapter.removeAllDatas();
        GetShuJu();
    }



    private SimpleDateFormat shijiangeshi = new SimpleDateFormat("yyyy-MM-dd");
    private void initview() {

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
        chouti_layout = (DrawerLayout) findViewById(R.id.chouti_layout);
        ct_shouye = (LinearLayout) findViewById(R.id.ct_shouye);
        ssk = (LinearLayout) findViewById(R.id.ssk);
        // Alpha 100 out of 255 makes the ssk and y backgrounds partly transparent.
        ct_shouye.setVisibility(View.GONE);
        ssk.setVisibility(View.VISIBLE);
        ssk.getBackground().setAlpha(100);
        y = (LinearLayout) findViewById(R.id.y);
        y.getBackground().setAlpha(100);
        shijian1 = (TextView) findViewById(R.id.shijian1);
        shijian1.setOnClickListener(this);
        shijian2 = (TextView) findViewById(R.id.shijian2);
        shijian2.setOnClickListener(this);

        // This activity is both context and listener, so a picked date comes back through
        // onDateSet.
        dateTimeDialogOnlyYMD = new DateTimeDialogOnlyYMD(this, this, true, true, true);

        richangweihu_list = (RecyclerView) findViewById(R.id.richangweihu_list);
        freshLayout = (MaterialRefreshLayout) findViewById(R.id.freshLayout);

        // A span count of 1 with vertical orientation gives a single-column list.
        FullyGridLayoutManager gridLayoutManager = new
                FullyGridLayoutManager(this, 1);
        gridLayoutManager.setOrientation(FullyGridLayoutManager.VERTICAL);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        richangweihu_list.setLayoutManager(gridLayoutManager);
        richangweihu_list.setItemAnimator(new DefaultItemAnimator());//设置默认动画

        adapter = new YCBCSB_Adapter(this);
        richangweihu_list.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                CusFld1 = ((RiChangWeiHu) data).getCusFld_1();
                CusFld2 =((RiChangWeiHu) data).getCusFld_2();
                CusFld3 =((RiChangWeiHu) data).getCusFld_3();
                CusFld4=((RiChangWeiHu) data).getCusFld_4();
                CusFld5=((RiChangWeiHu) data).getCusFld_5();
                CusFld6=((RiChangWeiHu) data).getCusFld_6();
                CusFld7=((RiChangWeiHu) data).getCusFld_7();
                CusFld8=((RiChangWeiHu) data).getCusFld_8();
                CusFld9=((RiChangWeiHu) data).getCusFld_9();
                CusFld10=((RiChangWeiHu) data).getCusFld_10();
                CusFld11=((RiChangWeiHu) data).getCusFld_11();
                CusFld12=((RiChangWeiHu) data).getCusFld_12();
                CusFld13=((RiChangWeiHu) data).getCusFld_13();
                CusFld14=((RiChangWeiHu) data).getCusFld_14();
                CusFld17=((RiChangWeiHu) data).getCusFld_17();
                CusFld18=((RiChangWeiHu) data).getCusFld_18();
                CusFld19=((RiChangWeiHu) data).getCusFld_19();
                CusFld20=((RiChangWeiHu) data).getCusFld_20();
                DocNo=((RiChangWeiHu) data).getDocNo();
                DocCode=((RiChangWeiHu) data).getDocCode();
                Intent intent = new Intent();
                intent.setClass(YiChangBoCheShangBao_List.this, YiChangBoCheShangBao_XiangQing.class);
                intent.putExtra("CusFld1",CusFld1);
                intent.putExtra("CusFld2",CusFld2);
                intent.putExtra("CusFld3",CusFld3);
                intent.putExtra("CusFld4",CusFld4);
                intent.putExtra("CusFld5",CusFld5);
                intent.putExtra("DocNo",DocNo);
                intent.putExtra("DocCode",DocCode);
                startActivity(intent);
            }
        });

        // Keeps the drawer layout and shaixuan_anniu2 visible only while the drawer is open,
        // including when it is closed by a swipe. This matters because onCreate brought the drawer
        // layout in front of the list.
        chouti_layout.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerStateChanged(int arg0) {
                Log.i("drawer1", "drawer的状态：" + arg0);
            }

            @Override
            public void onDrawerSlide(View arg0, float arg1) {
                Log.i("drawer2", "" + arg1);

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
        // Applies the starting value true of isLoadMore, since no fetch has run yet.
        freshLayout.setLoadMore(isLoadMore);
        freshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Same page-1 reset as onStart: it clears the rows, then refetches.
                pageIndex = 1;
                isLoadMore = false;
                adapter.removeAllDatas();
                GetShuJu();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Moves to the next page only if the last page was full. Example: a 20-row page
                // sets isHaveMore, so the pull-up fetches page 2; if page 2 holds 7 rows, the next
                // pull-up only stops the indicator.
                if (isHaveMore) {
                    pageIndex = pageIndex + 1;
                    isLoadMore = true;
                    GetShuJu();
                } else {
                    freshLayout.finishRefreshLoadMore();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_anniu:
                finish();
                break;
            case R.id.shaixuan_anniu:
                shaixuan_anniu2.setVisibility(View.VISIBLE);
                chouti_layout.setVisibility(View.VISIBLE);
                chouti_layout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.xinzeng_anniu:
                Intent intent = new Intent();
                intent.setClass(YiChangBoCheShangBao_List.this, YiChangBoCheShangBao_XinZeng_Activity.class);
                startActivity(intent);
                break;
            case R.id.chaxun_anniu:
                // Blank text clears the search clause. Otherwise typed text such as O'Neil becomes
                // " and CusFld_1 like'%O''Neil%'". The list then reloads from page 1 with the
                // current status and date filters.
                if (!ValidateUtil.isNull(sousuo1.getText().toString())) {
                    // 单引号转义，防止拼接进查询条件时被截断
                    SXTJ2 = " and CusFld_1 like'%" + sousuo1.getText().toString().replace("'", "''") + "%'";
                } else {
                    SXTJ2 = "";
                }
                pageIndex = 1;
                isLoadMore = false;
                adapter.removeAllDatas();
                GetShuJu();
                break;
            case R.id.shijian1:
                KSJS_PD = "1";
                showYMD();
                break;
            case R.id.shijian2:
                KSJS_PD = "2";
                showYMD();
                break;
            case R.id.shaixuan_anniu2:
                shaixuan_anniu2.setVisibility(View.GONE);
                chouti_layout.setVisibility(View.GONE);
                chouti_layout.closeDrawers();
                break;
            // Picked status buttons only change SXTJ1 and their text colours (huise marks the
            // picked one, baise the rest); the filter applies on the next query, refresh or
            // onStart.
            case R.id.anniu_sx1:
                anniu_sx1.setTextColor(ContextCompat.getColor(YiChangBoCheShangBao_List.this, R.color.huise));
                anniu_sx2.setTextColor(ContextCompat.getColor(YiChangBoCheShangBao_List.this, R.color.baise));
                anniu_sx3.setTextColor(ContextCompat.getColor(YiChangBoCheShangBao_List.this, R.color.baise));
                SXTJ1 = "";
                break;
            case R.id.anniu_sx2:
                SXTJ1 = "and CusFld_5='2'";
                anniu_sx1.setTextColor(ContextCompat.getColor(YiChangBoCheShangBao_List.this, R.color.baise));
                anniu_sx2.setTextColor(ContextCompat.getColor(YiChangBoCheShangBao_List.this, R.color.huise));
                anniu_sx3.setTextColor(ContextCompat.getColor(YiChangBoCheShangBao_List.this, R.color.baise));
                break;
            case R.id.anniu_sx3:
                SXTJ1 = "and CusFld_5='1'";
                anniu_sx1.setTextColor(ContextCompat.getColor(YiChangBoCheShangBao_List.this, R.color.baise));
                anniu_sx2.setTextColor(ContextCompat.getColor(YiChangBoCheShangBao_List.this, R.color.baise));
                anniu_sx3.setTextColor(ContextCompat.getColor(YiChangBoCheShangBao_List.this, R.color.huise));
                break;
            default:
                break;
        }
    }
    /**
     * The same dialog serves both date fields; KSJS_PD, set just before this call, tells onDateSet
     * where to write.
     */
    private void showYMD() {
        dateTimeDialogOnlyYMD.hideOrShow();
    }

    @Override
    public void onDateSet(Date date) {
        // Writes the picked date only into the field named by KSJS_PD; the list does not reload
        // until a query, refresh or onStart.
        if (KSJS_PD.equals("1")) {
            shijian1.setText(mFormatter.format(date) + "");
        }
        if (KSJS_PD.equals("2")) {
            shijian2.setText(mFormatter.format(date) + "");
        }
    }

    private void GetShuJu() {
        //显示控件
        dialog.show();
        // Only the start field is checked: when it is empty, both fields are set to today, so the
        // first load covers today's records only.
        if (ValidateUtil.isNull(shijian1.getText().toString())) {
            shijian1.setText(shijiangeshi.format(new Date()));
            shijian2.setText(shijiangeshi.format(new Date()));
        }
        String s = " and AuStaff='" + getStaffno() + "'";//员工代码
        String S1 = " and TrnDate>='" + shijian1.getText().toString() + "'";
        // The upper bound is the end date plus one day, so records from anywhere on the end date
        // pass. Example: start and end both set to D give TrnDate >= D and TrnDate <= D + 1 day.
        String S2 = " and TrnDate<=DATEADD(DAY,1,'" + shijian2.getText().toString() + "')";
        // The condition string is SXTJ1 + SXTJ2 + S1 + S2, and each clause carries its own "and".
        // "128", the page number and the page size go in as strings.
        RiChangWeiHu1 request = new RiChangWeiHu1(getAccessToken(),getStaffno(), SXTJ1 + SXTJ2+S1+S2, "128", "" + pageIndex, "" + pageSize);
        new NewSender().send(request, new RequestListener<RiChangWeiHu>() {
            @Override
            public void onReceived(final BaseResultEntity<RiChangWeiHu> result, IRequest<?> message) {
                // UI changes are wrapped in a Runnable handed to MyPost rather than made directly
                // inside the listener callback.
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // The cast assumes the response body is an ArrayList of RiChangWeiHu.
                        // addDatas appends it below the rows already shown, which is how paging
                        // builds the full list.
                        weihu_list = (ArrayList<RiChangWeiHu>) result.getRespResult();
                        adapter.addDatas(weihu_list);
                        //判断是否已经加载所有数据
                        if (weihu_list.size() == pageSize) {
                            isHaveMore = true;
                            freshLayout.setLoadMore(true);
                        } else {
                            isHaveMore = false;
                        }
                        // Closes whichever indicator started this fetch, using the same flag on
                        // success and on error.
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
                        // Only the exact message compared here triggers a sign-out: a toast,
                        // removal of the stored userPass, a jump to MainActivity and finishing
                        // this screen. Any other error just dismisses the dialog and the
                        // indicator.
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(YiChangBoCheShangBao_List.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        }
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
