/*
 * Shows a paged list of records fetched from the server, filtered by a status choice, an optional
 * keyword and a date range set in a right-side drawer. onCreate builds the views and the
 * pull-to-refresh listeners. onStart, pull-down refresh and the query button each reset to page 1,
 * clear the adapter and call GetShuJu, while pull-up asks for the next page only when the last one
 * was full. GetShuJu joins SXTJ1, SXTJ2 and the date range into one condition string, sends it
 * with NewSender, and appends each returned page to the adapter. Tapping a row opens the detail
 * screen with that row's fields, and the add button opens the creation screen.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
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
 * 质量管理
 */
public class ZhiLiangGuanLi_List extends BaseActivity implements View.OnClickListener, DateTimeDialogOnlyYMD.MyOnDateSetListener {
    private RecyclerView richangweihu_list;
    private LinearLayout fanhui_anniu;
    private EditText sousuo1;
    private LinearLayout shaixuan_anniu;
    private LinearLayout shaixuan_anniu2;
    private TextView anniu_sx1;
    private TextView anniu_sx2;
    private TextView anniu_sx3;
    private TextView xinzeng_anniu;
    private TextView chaxun_anniu;
    private DrawerLayout chouti_layout;
    private LinearLayout ct_shouye;
    private LinearLayout ssk;
    private LinearLayout y;
    private TextView shijian1;
    private TextView shijian2;
    private ZhiLiangGuanLi_Adapter adapter;
    private MaterialRefreshLayout freshLayout;
    /**
     * Status filter fragment set by the anniu_sx buttons; empty means all statuses. It is placed
     * first in the condition string.
     */
    private String SXTJ1 = "";
    /**
     * Keyword filter fragment, rebuilt only when the query button is pressed, so typing alone does
     * not change it.
     */
    private String SXTJ2 = "";
    private DatePicker date;
    private Button btn_sure;
    private Button btn_cancel;
    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * "1" or "2", set just before the date dialog opens, so onDateSet knows whether the picked
     * date goes to the start field or the end field.
     */
    private String KSJS_PD = "";
    /**
     * Used to fill both date fields with today's date when the start field is empty.
     */
    private SimpleDateFormat shijiangeshi = new SimpleDateFormat("yyyy-MM-dd");
    private DateTimeDialogOnlyYMD dateTimeDialogOnlyYMD;
    /**
     * Holds only the most recent page from the server and is replaced on each response; the
     * adapter keeps the accumulated rows.
     */
    private ArrayList<RiChangWeiHu> weihu_list = new ArrayList<RiChangWeiHu>();
    /**
     * True while the current request is a pull-up load, which picks finishRefreshLoadMore over
     * finishRefresh. Its initial true is what initRefresh passes to setLoadMore.
     */
    private boolean isLoadMore = true;
    /**
     * Set from the size of the last page: true only when that page held exactly pageSize rows.
     */
    private boolean isHaveMore = false;
    private boolean isZhongBiao = false;// 中标状态
    /**
     * 1-based page number, sent to the server as a string.
     */
    private int pageIndex = 1;
    /**
     * A page of exactly 10 rows counts as a sign of more data. With 20 matching rows, pages 1 and
     * 2 return 10 each and page 3 returns 0, which stops further loading.
     */
    private int pageSize = 10;
    private ProgressDialog dialog;
    /**
     * The CusFld fields and DocNo/DocCode only carry the tapped row's values into the detail
     * intent.
     */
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
    private String CusFld24 = "";
    private String DocNo = "";//单据号码
    private String DocCode = "";//单据类型
    /**
     * Taken from the launching intent and passed unchanged to the creation screen.
     */
    private String LeiXing_XD = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhiliangguangli_list);
        LeiXing_XD = getIntent().getStringExtra("LeiXing_XD");
        initview();
        // Raises the drawer layout above the list so the filter panel draws on top when it is
        // visible.
        chouti_layout.bringToFront();
        // Must follow initview, because freshLayout is only looked up there.
        initRefresh();
    }
    @Override
    protected void onStart() {
        super.onStart();
        pageIndex = 1;
        isLoadMore = false;
        adapter.removeAllDatas();
        GetShuJu();
    }
    private void initview() {
        // Created once here and shown or dismissed around each request in GetShuJu.
        dialog = ProgressDialog.showDialog(this);

        fanhui_anniu = (LinearLayout) findViewById(R.id.fanhui_anniu);
        fanhui_anniu.setOnClickListener(this);
        sousuo1 = (EditText) findViewById(R.id.sousuo1);
        shaixuan_anniu = (LinearLayout) findViewById(R.id.shaixuan_anniu);
        shaixuan_anniu.setOnClickListener(this);
        shaixuan_anniu2 = (LinearLayout) findViewById(R.id.shaixuan_anniu2);
        shaixuan_anniu2.setOnClickListener(this);
        anniu_sx1 = (TextView) findViewById(R.id.anniu_sx1);//全部
        anniu_sx2 = (TextView) findViewById(R.id.anniu_sx2);//状态1
        anniu_sx3 = (TextView) findViewById(R.id.anniu_sx3);//状态2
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
        y = (LinearLayout) findViewById(R.id.y);
        // Inside the drawer, the search panel is shown and ct_shouye is hidden.
        ct_shouye.setVisibility(View.GONE);
        ssk.setVisibility(View.VISIBLE);
        ssk.getBackground().setAlpha(100);//0～255透明度
        y.getBackground().setAlpha(100);//0～255透明度

        shijian1 = (TextView) findViewById(R.id.shijian1);
        shijian1.setOnClickListener(this);
        shijian2 = (TextView) findViewById(R.id.shijian2);
        shijian2.setOnClickListener(this);

        //初始化年月日控件
        dateTimeDialogOnlyYMD = new DateTimeDialogOnlyYMD(this, this, true, true, true);

        richangweihu_list = (RecyclerView) findViewById(R.id.richangweihu_list);

        freshLayout = (MaterialRefreshLayout) findViewById(R.id.freshLayout);

        // 创建一个单列布局管理器
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 1);
        // 设置排列方式
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // 设置平滑滚动条
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        // 设置管理器
        richangweihu_list.setLayoutManager(gridLayoutManager);
        //添加动画
        richangweihu_list.setItemAnimator(new DefaultItemAnimator());
        adapter = new ZhiLiangGuanLi_Adapter(this);
        richangweihu_list.setAdapter(adapter);

        //监听，详情
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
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
                CusFld17= ((RiChangWeiHu) data).getCusFld_17();
                CusFld18 = ((RiChangWeiHu) data).getCusFld_18();
                CusFld19= ((RiChangWeiHu) data).getCusFld_19();
                CusFld20 = ((RiChangWeiHu) data).getCusFld_20();
                CusFld21 = ((RiChangWeiHu) data).getCusFld_21();
                CusFld23 = ((RiChangWeiHu) data).getCusFld_23();
                CusFld24 = ((RiChangWeiHu) data).getCusFld_24();

                DocNo = ((RiChangWeiHu) data).getDocNo();//单据号码
                DocCode = ((RiChangWeiHu) data).getDocCode();//单据类型
                Intent intent = new Intent();
                intent.setClass(ZhiLiangGuanLi_List.this, ZhiLiangGuanLi_XiangQing.class);
                intent.putExtra("CusFld1", CusFld1);
                intent.putExtra("CusFld2",CusFld2);
                intent.putExtra("CusFld3",CusFld3);
                intent.putExtra("CusFld4",CusFld4);
                intent.putExtra("CusFld5",CusFld5);
                intent.putExtra("CusFld6",CusFld6);
                intent.putExtra("CusFld7",CusFld7);
                intent.putExtra("CusFld8",CusFld8);
                intent.putExtra("CusFld9",CusFld9);
                intent.putExtra("CusFld10",CusFld10);
                intent.putExtra("CusFld12",CusFld12);
                intent.putExtra("CusFld13",CusFld13);
                intent.putExtra("CusFld14",CusFld14);
                intent.putExtra("CusFld15",CusFld15);
                intent.putExtra("CusFld16",CusFld16);
                intent.putExtra("CusFld17",CusFld17);
                intent.putExtra("CusFld18",CusFld18);
                intent.putExtra("CusFld19",CusFld19);
                intent.putExtra("CusFld20",CusFld20);
                intent.putExtra("CusFld21",CusFld21);
                intent.putExtra("CusFld23",CusFld23);
                intent.putExtra("CusFld24",CusFld24);
                intent.putExtra("DocNo",DocNo);
                intent.putExtra("DocCode",DocCode);
                startActivity(intent);
            }
        });

        //抽屉是否打开-----------------------------------
        chouti_layout.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerStateChanged(int newState) {

                Log.i("drawer1", "drawer的状态：" + newState);

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                Log.i("drawer2", slideOffset + "");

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
                chouti_layout.setVisibility(View.GONE);
                Log.i("drawer4", "抽屉被完全关闭了！");
            }
        });

    }

    /**
     * 初始化上拉下拉
     */
    private void initRefresh() {
        // Pull-up is enabled from the start, using the initial isLoadMore value.
        freshLayout.setLoadMore(isLoadMore);
        freshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            //下拉刷新
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-down starts again from page 1 and clears the adapter, with the same reset
                // as onStart.
                pageIndex = 1;
                isLoadMore = false;
                adapter.removeAllDatas();
                GetShuJu();
            }
            //上拉加载
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Requests the next page only if the last page was full; otherwise the spinner is
                // stopped at once and no request is sent.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_anniu:
                finish();
                break;
            case R.id.shaixuan_anniu:
                // The drawer layout is GONE after any close, so it must be made visible before
                // openDrawer can show it.
                shaixuan_anniu2.setVisibility(View.VISIBLE);
                chouti_layout.setVisibility(View.VISIBLE);
                chouti_layout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.shaixuan_anniu2:
                // Hides the close control and the whole drawer layout, then closes the drawer.
                shaixuan_anniu2.setVisibility(View.GONE);
                chouti_layout.setVisibility(View.GONE);
                chouti_layout.closeDrawers();
                break;
            case R.id.anniu_sx1://全部
                // The status buttons only set SXTJ1 and mark the chosen button in huise; the list
                // is not reloaded until the query button is pressed.
                anniu_sx1.setTextColor(ContextCompat.getColor(this, R.color.huise));
                anniu_sx2.setTextColor(ContextCompat.getColor(this, R.color.baise));
                anniu_sx3.setTextColor(ContextCompat.getColor(this, R.color.baise));
                SXTJ1 = "";
                break;
            case R.id.anniu_sx2://状态1
                // The fragment starts with "and" so it can be joined directly to the keyword and
                // date fragments in GetShuJu.
                SXTJ1 = "and CusFld_10='2'";
                anniu_sx1.setTextColor(ContextCompat.getColor(this, R.color.baise));
                anniu_sx2.setTextColor(ContextCompat.getColor(this, R.color.huise));
                anniu_sx3.setTextColor(ContextCompat.getColor(this, R.color.baise));
                break;
            case R.id.anniu_sx3://状态2
                SXTJ1 = "and CusFld_10='1'";
                anniu_sx1.setTextColor(ContextCompat.getColor(this, R.color.baise));
                anniu_sx2.setTextColor(ContextCompat.getColor(this, R.color.baise));
                anniu_sx3.setTextColor(ContextCompat.getColor(this, R.color.huise));
                break;
            case R.id.chaxun_anniu:
                // An empty search box clears the keyword filter. Otherwise each single quote is
                // doubled, so a keyword such as O'Brien becomes like'%O''Brien%'.
                if (!ValidateUtil.isNull(sousuo1.getText().toString())) {
                    // 单引号转义，防止拼接到查询条件中被注入
                    SXTJ2 = " and CusFld_1 like'%" + sousuo1.getText().toString().replace("'", "''") + "%'";
                } else {
                    SXTJ2 = "";
                }
                // A new filter always starts again from page 1 with an empty adapter, so rows from
                // the old filter are not kept.
                pageIndex = 1;
                isLoadMore = false;
                adapter.removeAllDatas();
                GetShuJu();
                break;
            case R.id.shijian1:
                // Records which date field the next picked date belongs to.
                KSJS_PD = "1";
                showYMD();
                break;
            case R.id.shijian2:
                KSJS_PD = "2";
                showYMD();
                break;
            // The creation screen receives the same LeiXing_XD extra this screen was launched
            // with.
            case R.id.xinzeng_anniu: {
                Intent intent = new Intent();
                intent.putExtra("LeiXing_XD",LeiXing_XD);
                intent.setClass(ZhiLiangGuanLi_List.this, ZhiLiangGuanLi_XinZeng_Activity.class);
                startActivity(intent);
                break;
            }
            default:
                break;
        }

    }
    /**
     * 年月日
     */
    private void showYMD() {
        // Each call toggles the date dialog between hidden and shown.
        dateTimeDialogOnlyYMD.hideOrShow();
    }
    /**
     * 年月日回调
     *
     * @param dateTime 时间
     */
    @Override
    public void onDateSet(Date dateTime) {
        // Only the chosen field's text is updated; the new date is used on the next call to
        // GetShuJu.
        if (KSJS_PD.equals("1")) {
            shijian1.setText("" + mFormatter.format(dateTime));
        }
        if (KSJS_PD.equals("2")) {
            shijian2.setText("" + mFormatter.format(dateTime));
        }

    }

    /**
     * Every load goes through here. The caller sets pageIndex, isLoadMore and the adapter state
     * beforehand.
     */
    private void GetShuJu() {
        dialog.show();
        // Only the start field is checked. When it is empty, both fields are set to today's date,
        // so the first load on day D asks for TrnDate>='D' and TrnDate<=DATEADD(DAY,1,'D').
        if (ValidateUtil.isNull(shijian1.getText().toString())) {
            shijian1.setText(shijiangeshi.format(new Date()));
            shijian2.setText(shijiangeshi.format(new Date()));
        }
        String s = " and AuStaff='" + getStaffno() + "'";
        String S1 = " and TrnDate>='" + shijian1.getText().toString() + "'";
        // Adding one day to the end date includes records stamped later on that day, whose time
        // would put them after plain midnight.
        String S2 = " and TrnDate<=DATEADD(DAY,1,'" + shijian2.getText().toString() + "')";
        // The arguments are the access token, the staff number, the joined condition string,
        // "115", the page index and the page size, all passed as strings.
        RiChangWeiHu1 ckd
                = new RiChangWeiHu1(getAccessToken(),
                getStaffno(),
                SXTJ1 +SXTJ2+S1+S2,
                "115",
                "" + pageIndex,
                "" + pageSize);
        NewSender newSender = new NewSender();
        newSender.send(ckd, new RequestListener<RiChangWeiHu>() {
            @Override
            public void onReceived(final BaseResultEntity<RiChangWeiHu> result, IRequest<?> message) {
                // The result is handled through MyPost.post before the dialog, adapter and refresh
                // layout are touched.
                MyPost.post(new Runnable() {

                    @Override
                    public void run() {
                        dialog.dismiss();
                        // The result is cast to ArrayList and appended to the adapter, so pages
                        // accumulate until the next reset.
                        weihu_list = (ArrayList<RiChangWeiHu>) result.getRespResult();
                        adapter.addDatas(weihu_list);
                        // A short page sets isHaveMore to false but leaves pull-up enabled; the
                        // next pull-up then just stops its spinner.
                        if (weihu_list.size() == pageSize) {
                            isHaveMore = true;
                            freshLayout.setLoadMore(true);
                        } else {
                            isHaveMore = false;
                        }
                        // Ends whichever animation started this request, so a pull-up is never
                        // left spinning after a refresh, or the reverse.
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
                        // The error message "token失效" marks an invalid token. The user is warned,
                        // the saved password is removed from userInfo, the main screen is opened
                        // and this screen finishes. Any other error only dismisses the dialog and
                        // stops the animation.
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(ZhiLiangGuanLi_List.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        }
                        // The refresh animation is stopped even after finish, so the layout is
                        // never left spinning.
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
