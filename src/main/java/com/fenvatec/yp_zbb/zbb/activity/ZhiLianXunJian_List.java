/*
 * Shows a paged, pull-to-refresh list of records fetched through RiChangWeiHu1, filtered from a
 * right-hand drawer that holds a status choice, a keyword box and a start/end date pair. Every
 * full reload (onStart, pull-to-refresh, the query button) resets pageIndex to 1, clears the
 * adapter and calls GetShuJu, while a load-more pull only advances pageIndex and appends. GetShuJu
 * joins the status fragment SXTJ1, the keyword fragment SXTJ2 and two date bounds into one
 * condition string, and its callbacks use the page size to decide whether more pages exist.
 * Tapping a row opens the detail screen with four of its fields, and the add button opens the
 * entry screen.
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
import com.fenvatec.yp_zbb.zbb.adabter.ZLXJ_Adapter;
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

public class ZhiLianXunJian_List extends BaseActivity implements View.OnClickListener,DateTimeDialogOnlyYMD.MyOnDateSetListener {


    /**
     * Status fragment set by the three filter buttons; empty means no status condition. It is only
     * read by the next GetShuJu call.
     */
    private String SXTJ1 = "";
    /**
     * Keyword fragment built by the query button from the search box; it is empty when the box is
     * empty.
     */
    private String SXTJ2 = "";
    private SimpleDateFormat shijiangeshi = new SimpleDateFormat("yyyy-MM-dd");

    private LinearLayout fanhui_anniu; //返回按钮
    private ZLXJ_Adapter adapter;
    private RecyclerView richangweihu_list; //日常维护表的列表
    private ArrayList<RiChangWeiHu> weihu_list = new ArrayList<>();

    private DrawerLayout chouti_layout; //抽屉layout

    private EditText sousuo1; //搜索
    private TextView anniu_sx1; //筛选按钮1
    private TextView anniu_sx2; //筛选按钮2
    private TextView anniu_sx3; //筛选按钮3
    private TextView chaxun_anniu; //查询按钮
    private TextView xinzeng_anniu; //新增按钮
    private LinearLayout shaixuan_anniu; //shaixuan按钮
    private LinearLayout shaixuan_anniu2; //shaixuan背影按钮
    private TextView shijian1,shijian2;
    private LinearLayout ct_shouye,ssk,y;

    private ProgressDialog dialog;  //加载框
    private MaterialRefreshLayout freshLayout;
    /**
     * Tells GetShuJu's callbacks which spinner to stop: true for a load-more pull, false for a
     * fresh first page. Its initial true value only matters to initRefresh, which runs before
     * onStart sets it false, so load-more starts enabled.
     */
    private boolean isLoadMore = true;
    /**
     * Set by each response and true only when the last page came back full; onRefreshLoadMore
     * needs it true before it requests the next page.
     */
    private boolean isHaveMore = false;
    private boolean isZhongBiao = false;
    /**
     * 1-based page number sent with each request; it goes back to 1 whenever the list is rebuilt
     * from scratch.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    //入参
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

    private DateTimeDialogOnlyYMD dateTimeDialogOnlyYMD;
    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    private Button btn_cancel,btn_sure;
    private DatePicker date;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Records which date field opened the shared picker ("1" start, "2" end) so onDateSet knows
     * which one to fill.
     */
    private String KSJS_PD = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhiliangxunjian_list);

        initview();
        // Raises the drawer above its siblings so that, when shown, it draws over the list instead
        // of under it.
        chouti_layout.bringToFront();
        initRefresh();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, such as coming back from the detail or entry screen,
        // so the list is rebuilt from page 1 with the current filters rather than appended to.
        pageIndex = 1;
        isLoadMore = false;
        adapter.removeAllDatas();
        GetShuJu();
    }

    private void initview() {
        dialog = ProgressDialog.showDialog(ZhiLianXunJian_List.this);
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

        //抽屉
        chouti_layout = (DrawerLayout) findViewById(R.id.chouti_layout);
        ct_shouye = (LinearLayout) findViewById(R.id.ct_shouye);
        ssk= (LinearLayout) findViewById(R.id.ssk);
        // An alpha of 100 out of 255 makes these backgrounds partly see-through.
        ssk.getBackground().setAlpha(100);
        y= (LinearLayout) findViewById(R.id.y);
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

        // One picker instance serves both date fields; KSJS_PD tells them apart.
        dateTimeDialogOnlyYMD = new DateTimeDialogOnlyYMD(ZhiLianXunJian_List.this, this, true, true, true);

        richangweihu_list = (RecyclerView) findViewById(R.id.richangweihu_list);
        freshLayout = (MaterialRefreshLayout) findViewById(R.id.freshLayout);

        // A one-column grid laid out vertically, which behaves as a plain list.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(ZhiLianXunJian_List.this, 1);
        gridLayoutManager.setOrientation(FullyGridLayoutManager.VERTICAL);
        gridLayoutManager.setSmoothScrollbarEnabled(true); //设置基于像素的滑动
        richangweihu_list.setLayoutManager(gridLayoutManager);
        richangweihu_list.setItemAnimator(new DefaultItemAnimator());
        adapter = new ZLXJ_Adapter(ZhiLianXunJian_List.this);
        richangweihu_list.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object o) {
                // Copies the tapped record's fields into the activity fields and hands them to the
                // detail screen as extras under the same names.
                CusFld1 = ((RiChangWeiHu) o).getCusFld_1();
                CusFld2 = ((RiChangWeiHu) o).getCusFld_2();
                DocNo = ((RiChangWeiHu) o).getDocNo();
                DocCode = ((RiChangWeiHu) o).getDocCode();
                Intent intent = new Intent();
                intent.setClass(ZhiLianXunJian_List.this,ZhiLianXinJian_XiangQing.class);
                intent.putExtra("CusFld1",CusFld1);
                intent.putExtra("CusFld2",CusFld2);
                intent.putExtra("DocNo",DocNo);
                intent.putExtra("DocCode",DocCode);
                startActivity(intent);
            }
        });

        chouti_layout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                Log.i("drawer1","drawer的状态：" + newState);
            }

            //任何位置变化，偏移量都在0-1之间
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                Log.i("drawer2",slideOffset+"");
            }

            //完全打开
            @Override
            public void onDrawerOpened(View drawerView) {
                // Keeps the overlay and drawer visibility in step with swipe gestures, not only
                // with the button clicks in onClick; a fully closed drawer is set GONE so it no
                // longer covers the list.
                shaixuan_anniu2.setVisibility(View.VISIBLE);
                chouti_layout.setVisibility(View.VISIBLE);
                Log.i("drawer3","抽屉被完全打开了！");
            }

            //完全关闭
            @Override
            public void onDrawerClosed(View drawerView) {
                shaixuan_anniu2.setVisibility(View.GONE);
                chouti_layout.setVisibility(View.GONE);
                Log.i("drawer4","抽屉被完全关闭了！");
            }
        });
    }


    //刷新
    private void initRefresh() {
        // Must run after initview, which creates freshLayout and adapter.
        freshLayout.setLoadMore(isLoadMore);
        freshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                pageIndex = 1;
                isLoadMore = false;
                adapter.removeAllDatas();
                GetShuJu();
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // isHaveMore is false after a short page, so the pull just stops its spinner
                // without a request. With pageSize 20, a first page of 20 rows allows page 2,
                // while a page of 13 rows ends paging.
                if (isHaveMore) {
                    pageIndex += 1;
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
        switch(view.getId()){
            case R.id.fanhui_anniu:
                finish();
                break;

            case R.id.shaixuan_anniu:
                // The drawer layout is made visible before openDrawer because a GONE view is
                // neither laid out nor drawn, so the slide-in would not show.
                shaixuan_anniu2.setVisibility(View.VISIBLE);
                chouti_layout.setVisibility(View.VISIBLE);
                chouti_layout.openDrawer(Gravity.RIGHT);
                break;

            case R.id.shaixuan_anniu2:
                shaixuan_anniu2.setVisibility(View.GONE);
                chouti_layout.setVisibility(View.GONE);
                chouti_layout.closeDrawers();
                break;

            // The chosen button gets the huise colour and the others go back to baise. None of the
            // three buttons reloads the list; the choice applies at the next query.
            case R.id.anniu_sx1: //全
                anniu_sx1.setTextColor(ContextCompat.getColor(this, R.color.huise));
                anniu_sx2.setTextColor(ContextCompat.getColor(this, R.color.baise));
                anniu_sx3.setTextColor(ContextCompat.getColor(this, R.color.baise));
                SXTJ1 = "";
                break;

            case R.id.anniu_sx2:
                SXTJ1 = "and CusFld_2='2'";
                anniu_sx1.setTextColor(ContextCompat.getColor(this, R.color.baise));
                anniu_sx2.setTextColor(ContextCompat.getColor(this, R.color.huise));
                anniu_sx3.setTextColor(ContextCompat.getColor(this, R.color.baise));
                break;

            case R.id.anniu_sx3:
                SXTJ1 = "and CusFld_2='1'";
                anniu_sx1.setTextColor(ContextCompat.getColor(this, R.color.baise));
                anniu_sx2.setTextColor(ContextCompat.getColor(this, R.color.baise));
                anniu_sx3.setTextColor(ContextCompat.getColor(this, R.color.huise));
                break;

            case R.id.chaxun_anniu: //查询
                // The keyword fragment is rebuilt from the box on each query, so clearing the box
                // and querying drops the keyword condition; the list then restarts from page 1.
                if(!ValidateUtil.isNull(sousuo1.getText().toString())){
                    // 单引号转义，防止拼接进查询条件
                    SXTJ2 = " and CusFld_1 like'%"+sousuo1.getText().toString().replace("'", "''")+"%'";
                }else{
                    SXTJ2 = "";
                }
                pageIndex = 1;
                isLoadMore = false;
                adapter.removeAllDatas();
                GetShuJu();
                break;

            // Picking a date only updates the text field; it takes effect at the next query.
            case R.id.shijian1: //时间1
                KSJS_PD = "1";
                showYMD();
                break;

            case R.id.shijian2: //时间2
                KSJS_PD = "2";
                showYMD();
                break;

            case R.id.xinzeng_anniu:
                Intent intent = new Intent();
                intent.setClass(this,ZhiLianXunJian_XinZeng_Activity.class);
                startActivity(intent);
                break;
        }
    }

    //打开时间选择界面
    private void showYMD() {
        dateTimeDialogOnlyYMD.hideOrShow();
    }

    //时间
    @Override
    public void onDateSet(Date date) {
        // Writes the date as yyyy-MM-dd, the same form GetShuJu puts into the date bounds.
        if(KSJS_PD.equals("1")){
            shijian1.setText(""+mFormatter.format(date));
        }
        if(KSJS_PD.equals("2")){
            shijian2.setText(""+mFormatter.format(date));
        }
    }

    /**
     * 得到列表数据
     */
    private void GetShuJu() {
        dialog.show();
        // Only the start field is checked. If it is empty, as on the first load, both fields get
        // today's date, so the default query covers today.
        if(ValidateUtil.isNull(shijian1.getText().toString())){
            shijian1.setText(shijiangeshi.format(new Date()));
            shijian2.setText(shijiangeshi.format(new Date()));
        }
        String s = " and AuStaff='"+getStaffno()+"'";
        // The start bound compares TrnDate with the start date as written, so records from that
        // day's midnight onward pass.
        String S1 = " and TrnDate>='"+ shijian1.getText().toString() +"'";
        // The end bound adds one day to the end date so the whole end day is included. With start
        // and end set to the same day, records from that midnight to the next midnight match.
        String S2 = " and TrnDate<=DATEADD(DAY,1,'" + shijian2.getText().toString() + "')";
        // Only SXTJ1, SXTJ2, S1 and S2 go into the condition, in that order, and each begins with
        // "and" so they chain onto a base condition. pageIndex and pageSize are sent as strings.
        RiChangWeiHu1 ckd = new RiChangWeiHu1(getAccessToken(), getStaffno(),SXTJ1+SXTJ2+S1+S2,"125",
                pageIndex+"",pageSize+"");
        new NewSender().send(ckd, new RequestListener<RiChangWeiHu>() {
            @Override
            public void onReceived(final BaseResultEntity<RiChangWeiHu> result, IRequest<?> message) {
                // Callbacks go through MyPost before they touch the dialog, the adapter and the
                // refresh layout.
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        weihu_list = (ArrayList<RiChangWeiHu>) result.getRespResult();
                        // Appends rather than replaces; callers that want a fresh list clear the
                        // adapter before calling GetShuJu.
                        adapter.addDatas(weihu_list);
                        // A full page means another page may exist. If the last page holds exactly
                        // pageSize rows, one extra load-more request is needed to find that no
                        // more rows remain.
                        if (weihu_list.size() == pageSize) {
                            isHaveMore = true;
                            freshLayout.setLoadMore(true);
                        } else {
                            isHaveMore = false;
                        }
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
                        // An error whose message is exactly "token失效" logs the user out: the
                        // stored password is removed and the app returns to MainActivity, closing
                        // this screen.
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(ZhiLianXunJian_List.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        }
                        // The spinner is stopped on every error, whether or not the logout branch
                        // ran.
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
