/*
 * Shows a paged, filterable list of records from the server, with a right-hand drawer holding
 * status filter buttons, a keyword box and a start/end date pair. The filter state lives in SXTJ1
 * (status clause) and SXTJ2 (keyword clause). GetShuJu joins these with date clauses into one
 * condition string and sends it with the page number and size. GetShuJu_shuliang sends the same
 * condition plus extra clauses to fetch one total, which is shown in zongshuliang. onStart and
 * pull-to-refresh reset to page 1 and clear the adapter before loading, while load-more moves to
 * the next page only while the last page came back full.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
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
import com.fenvatec.yp_zbb.zbb.adabter.BoChe_Adapter;
import com.fenvatec.yp_zbb.zbb.entity.RiChangWeiHu;
import com.fenvatec.yp_zbb.zbb.network.RiChangWeiHu1;
import com.fenvatec.yp_zbb.zbb.network.RiChangWeiHu12;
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

public class BoChe_List extends BaseActivity implements View.OnClickListener,DateTimeDialogOnlyYMD.MyOnDateSetListener{

    private LinearLayout fanhui_anniu,shaixuan_anniu2,shaixuan_anniu,ct_shouye,ssk,zhuangtai_anniu;
    private LinearLayout overlayLayout;
    private TextView anniu_sx1,anniu_sx2,anniu_sx3,xinzeng_anniu,chaxun_anniu;
    private EditText sousuo1;
    private TextView shijian1,shijian2,zongshuliang;
    private Button btn_cancel,btn_sure;

    private DatePicker date;
    private DrawerLayout chouti_layout;
    /**
     * Condition fragments appended to the query string; empty means no status or keyword filter.
     */
    private String SXTJ1="",SXTJ2="";
    private DateTimeDialogOnlyYMD dateTimeDialogOnlyYMD;
    /**
     * Same pattern as mFormatter, so default dates and picked dates reach the query in the same
     * text form.
     */
    private SimpleDateFormat shijiangeshi=new SimpleDateFormat("yyyy-MM-dd");
    private ArrayList<RiChangWeiHu> weihu_list=new ArrayList<RiChangWeiHu>();
    private RecyclerView richangweihu_list;
    private BoChe_Adapter adapter;
    private MaterialRefreshLayout freshLayout;
    /**
     * Tells the response handlers which indicator to stop: false for first-page loads, so
     * finishRefresh is called; true for later pages, so finishRefreshLoadMore is called.
     */
    private boolean isLoadMore=true;
    /**
     * Set only when the last response held exactly pageSize rows, which is the signal that another
     * page may exist.
     */
    private boolean isHaveMore=false;
    private boolean isZhongBiao=false;
    /**
     * One-based page number; with pageSize 20, page 3 asks the server for rows 41 to 60.
     */
    private int pageIndex=1;
    private int pageSize=20;
    /**
     * Filled from the tapped item just before its fields are forwarded to the detail screen.
     */
    private String CusFld1="",CusFld2="",CusFld3="",CusFld4="",CusFld5="",CusFld6="",CusFld7="",CusFld8="",CusFld9="",CusFld10="",CusFld11="",CusFld12="",CusFld13="",CusFld14="";
    private String DocNo="",DocCode="";
    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    private SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd");
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * "1" or "2" records which date field opened the picker, so onDateSet knows which TextView to
     * fill.
     */
    private String KSJS_PD="";
    private String LeiXing_XD="";
    private String LeiXing2_XD="";
    private ProgressDialog dialog;
    /**
     * Single result of the count request; its value is what zongshuliang displays.
     */
    private RiChangWeiHu weihu_list12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boche_list);
        // These extras are only forwarded to the add screen; they are null if the launching intent
        // did not set them.
        LeiXing_XD=getIntent().getStringExtra("LeiXing_XD");
        LeiXing2_XD=getIntent().getStringExtra("LeiXing2_XD");
        initview();
        // Draws the drawer layout above its sibling views, such as the list, so the opened drawer
        // is not hidden behind them.
        chouti_layout.bringToFront();
        // Must run after initview, because it uses freshLayout and adapter, which initview
        // creates.
        initRefresh();
    }

    @Override
    protected void onStart() {
        super.onStart();
        /**
         * 每次回到本页面时从第一页重新加载列表
         */
        pageIndex=1;
        // GetShuJu appends to the adapter, so the list is cleared first; otherwise returning to
        // the screen would add the same rows again. onStart also runs after onCreate, so the first
        // page is loaded here.
        isLoadMore=false;
        adapter.removeAllDatas();
        GetShuJu();
    }

    private void initview(){
        // One dialog is shared by both requests; each shows it and each dismisses it, so it closes
        // when the first response arrives.
        dialog = ProgressDialog
                .showDialog(BoChe_List.this);
        fanhui_anniu=(LinearLayout)findViewById(R.id.fanhui_anniu);
        fanhui_anniu.setOnClickListener(this);
        sousuo1=(EditText)findViewById(R.id.sousuo1);
        shaixuan_anniu=(LinearLayout)findViewById(R.id.shaixuan_anniu);
        shaixuan_anniu.setOnClickListener(this);
        shaixuan_anniu2=(LinearLayout)findViewById(R.id.shaixuan_anniu2);
        shaixuan_anniu2.setOnClickListener(this);
        anniu_sx1=(TextView)findViewById(R.id.anniu_sx1);
        anniu_sx2=(TextView)findViewById(R.id.anniu_sx2);
        anniu_sx3=(TextView)findViewById(R.id.anniu_sx3);
        anniu_sx1.setOnClickListener(this);
        anniu_sx2.setOnClickListener(this);
        anniu_sx3.setOnClickListener(this);
        zongshuliang=(TextView)findViewById(R.id.zongshuliang);
        xinzeng_anniu=(TextView)findViewById(R.id.xinzeng_anniu);
        xinzeng_anniu.setOnClickListener(this);
        chaxun_anniu=(TextView)findViewById(R.id.chaxun_anniu);
        chaxun_anniu.setOnClickListener(this);

        chouti_layout=(DrawerLayout)findViewById(R.id.chouti_layout);
        ct_shouye=(LinearLayout)findViewById(R.id.ct_shouye);
        ssk=(LinearLayout)findViewById(R.id.ssk);
        ct_shouye.setVisibility(View.GONE);
        ssk.setVisibility(View.VISIBLE);
        // An alpha of 100 out of 255 leaves the backgrounds mostly transparent.
        ssk.getBackground().setAlpha(100);
        overlayLayout=(LinearLayout)findViewById(R.id.y);
        overlayLayout.getBackground().setAlpha(100);
        shijian1=(TextView)findViewById(R.id.shijian1);
        shijian1.setOnClickListener(this);
        shijian2=(TextView)findViewById(R.id.shijian2);
        shijian2.setOnClickListener(this);
        dateTimeDialogOnlyYMD = new DateTimeDialogOnlyYMD(this, this, true,
                true, true);

        richangweihu_list=(RecyclerView)findViewById(R.id.richangweihu_list);
        freshLayout=(MaterialRefreshLayout)findViewById(R.id.freshLayout);

        // A span count of 1 gives a single-column vertical list.
        FullyGridLayoutManager linearLayoutManager = new FullyGridLayoutManager(BoChe_List.this,1);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        richangweihu_list.setLayoutManager(linearLayoutManager);
        richangweihu_list.setItemAnimator(new DefaultItemAnimator());
        adapter = new BoChe_Adapter(BoChe_List.this,getUsername());
        richangweihu_list.setAdapter(adapter);
        // Runs before any date is set, so it fills both date fields with today's date first, and
        // GetShuJu in onStart then finds them already set.
        GetShuJu_shuliang();
        // Only the fields copied below are passed to the detail screen; the others are left out of
        // the intent.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(int position, Object data) {
                CusFld1=((RiChangWeiHu) data).getCusFld_1();
                CusFld2=((RiChangWeiHu) data).getCusFld_2();
                CusFld3=((RiChangWeiHu) data).getCusFld_3();
                CusFld5=((RiChangWeiHu) data).getCusFld_5();
                CusFld7=((RiChangWeiHu) data).getCusFld_7();
                CusFld8=((RiChangWeiHu) data).getCusFld_8();
                CusFld9=((RiChangWeiHu) data).getCusFld_9();
                CusFld10=((RiChangWeiHu) data).getCusFld_10();
                CusFld11=((RiChangWeiHu) data).getCusFld_11();
                DocNo=((RiChangWeiHu) data).getDocNo();
                DocCode=((RiChangWeiHu) data).getDocCode();
                Intent intent=new Intent();
                intent.setClass(BoChe_List.this, BoChe_XiangQing.class);
                intent.putExtra("CusFld1",CusFld1);
                intent.putExtra("CusFld2",CusFld2);
                intent.putExtra("CusFld3",CusFld3);
                intent.putExtra("CusFld5",CusFld5);
                intent.putExtra("CusFld7",CusFld7);
                intent.putExtra("CusFld8",CusFld8);
                intent.putExtra("CusFld9",CusFld9);
                intent.putExtra("CusFld10",CusFld10);
                intent.putExtra("CusFld11",CusFld11);
                intent.putExtra("DocNo",DocNo);
                intent.putExtra("DocCode",DocCode);
                startActivity(intent);
            }
        });

        // Keeps shaixuan_anniu2 and the drawer's own visibility in step with the drawer, including
        // when it is opened or closed by swiping rather than by the buttons.
        chouti_layout.setDrawerListener(new DrawerLayout.DrawerListener() {
            //当状态改变时候调用
            @Override
            public void onDrawerStateChanged(int arg0) {
                Log.i("drawer1", "drawer的状态：" + arg0);
            }
            //当抽屉被滑动的时候调用此方法。arg1 表示 滑动的幅度（0-1）
            @Override
            public void onDrawerSlide(View arg0, float arg1) {
                Log.i("drawer2", "" + arg1);
            }

            //当一个抽屉被完全打开的时候被调用
            @Override
            public void onDrawerOpened(View arg0) {
                shaixuan_anniu2.setVisibility(View.VISIBLE);
                chouti_layout.setVisibility(View.VISIBLE);
                Log.i("drawer3", "抽屉被完全打开了！");
            }

            //当一个抽屉被完全关闭的时候被调用
            @Override
            public void onDrawerClosed(View arg0) {
                shaixuan_anniu2.setVisibility(View.GONE);
                // Because the drawer layout was brought to the front, it is set GONE once closed
                // so it stops covering the list.
                chouti_layout.setVisibility(View.GONE);
                Log.i("drawer4", "抽屉被完全关闭了！");
            }
        });

    }

    /*初始化上拉刷新*/
    private void initRefresh(){
        // isLoadMore still holds its initial true here, so load-more starts enabled.
        freshLayout.setLoadMore(isLoadMore);
        freshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageIndex = 1;
                isLoadMore=false;
                adapter.removeAllDatas();
                GetShuJu();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Example with pageSize 20: a page of 20 rows sets isHaveMore, so this loads page
                // 2; a page of 13 clears it, and this branch only stops the spinner.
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
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fanhui_anniu:
                finish();
                break;
            case R.id.shaixuan_anniu:
                shaixuan_anniu2.setVisibility(View.VISIBLE);
                // Visibility is restored before opening, since onDrawerClosed set both views to
                // GONE.
                chouti_layout.setVisibility(View.VISIBLE);
                chouti_layout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.shaixuan_anniu2:
                shaixuan_anniu2.setVisibility(View.GONE);
                chouti_layout.setVisibility(View.GONE);
                chouti_layout.closeDrawers();
                break;
            case R.id.anniu_sx1:
                // The three status buttons only store a clause; the list changes on the next query
                // click, refresh or return to the screen.
                SXTJ1="";
                break;
            case R.id.anniu_sx2:
                SXTJ1="and CusFld_7='3'";
                break;
            case R.id.anniu_sx3:
                SXTJ1="and CusFld_7!='3'";
                break;
            case R.id.chaxun_anniu:
                if(!ValidateUtil.isNull(sousuo1.getText().toString())){
                    // 单引号转义，防止搜索内容破坏查询条件
                    SXTJ2=" and CusFld_2 like'%"+sousuo1.getText().toString().replace("'", "''")+"%'";
                }else{
                    SXTJ2="";
                }
                // The filter changed, so the list restarts from page 1 and the total is fetched
                // again with the same condition.
                pageIndex=1;
                isLoadMore=false;
                adapter.removeAllDatas();
                GetShuJu();
                GetShuJu_shuliang();
                break;
            case R.id.shijian1:
                KSJS_PD="1";
                showYMD();
                break;
            case R.id.shijian2:
                KSJS_PD="2";
                showYMD();
                break;
            case R.id.xinzeng_anniu:
                Intent intent=new Intent();
                // Forwards the type values this screen received to the add screen.
                intent.putExtra("LeiXing_XD",LeiXing_XD);
                intent.putExtra("LeiXing2_XD",LeiXing2_XD);
                intent.setClass(BoChe_List.this, BoChe_XinZeng_Activity.class);
                startActivity(intent);
                break;
        }
    }

    private void showYMD() {
        dateTimeDialogOnlyYMD.hideOrShow();
    }

    @Override
    public void onDateSet(Date date) {
        // Only the shown text changes; the new range takes effect on the next query or refresh.
        if(KSJS_PD.equals("1")){
            shijian1.setText(""+mFormatter.format(date));
        }
        if(KSJS_PD.equals("2")){
            shijian2.setText(""+mFormatter.format(date));
        }
    }

    /**
     * 按筛选条件分页加载列表
     */
    private void GetShuJu(){
        dialog.show();
        // Both dates default to today only while the start date is empty; once set, they keep the
        // user's choice.
        if(ValidateUtil.isNull(shijian1.getText().toString())){
            shijian1.setText(shijiangeshi.format(new Date()));
            shijian2.setText(shijiangeshi.format(new Date()));
        }
        String TJ1=" and AuStaff='"+getStaffno()+"'";
        String TJ2=" and TrnDate>='"+shijian1.getText().toString()+"'";
        // The upper bound is one day past the end date, so records with a time of day on the end
        // date still match.
        String TJ3=" and TrnDate<=DATEADD(DAY,1,'"+shijian2.getText().toString()+"')";
        // The condition sent is the status clause, then the keyword clause, then the date range;
        // the page number and page size are passed as strings.
        RiChangWeiHu1 ckd=new RiChangWeiHu1(getAccessToken(),getStaffno(),SXTJ1+SXTJ2+TJ2+TJ3,"127",pageIndex+"",pageSize+"");
        NewSender send = new NewSender();
        send.send(ckd, new RequestListener<RiChangWeiHu>() {
            @Override
            public void onReceived(final BaseResultEntity<RiChangWeiHu> result,IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // Appends rather than replaces, which is why every first-page path clears
                        // the adapter before calling.
                        weihu_list=(ArrayList<RiChangWeiHu>)result.getRespResult();
                        adapter.addDatas(weihu_list);
                        // A full page means more rows may remain; anything shorter is taken as the
                        // last page.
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
            public void onError(Exception e,IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // When the token is reported invalid, the saved password is removed and
                        // the user is sent back to MainActivity; this screen is then closed.
                        if("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent2 = new Intent(BoChe_List.this, MainActivity.class);
                            startActivity(intent2);
                            finish();
                            System.gc();
                        }
                        // The matching indicator is stopped on errors too, so the spinner does not
                        // keep turning after a failed request.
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

    /**
     * 查询总数
     */
    private void GetShuJu_shuliang(){
        dialog.show();
        if(ValidateUtil.isNull(shijian1.getText().toString())){
            shijian1.setText(shijiangeshi.format(new Date()));
            shijian2.setText(shijiangeshi.format(new Date()));
        }
        String TJ1=" and AuStaff='"+getStaffno()+"'";
        String TJ2=" and TrnDate>='"+shijian1.getText().toString()+"'";
        String TJ3=" and TrnDate<=DATEADD(DAY,1,'"+shijian2.getText().toString()+"')";
        // Adds to the list's condition: a status column equal to '3', two excluded staff numbers,
        // and rows whose CusFld_9 and CusFld_10 are both non-empty and less than 60 minutes apart.
        String TJ88="and a.cusfld_7='3' and a.StaffNo not in ('00001','00990')  \n" +
                "and  DATEDIFF( mi, a.CusFld_9, a.CusFld_10 ) <60  AND ISNULL(a.CusFld_9,'')!='' AND ISNULL(a.CusFld_10,'')!=''";
        // Sends the current pageIndex with a page size of 100000, and reads a single entity rather
        // than a list.
        RiChangWeiHu12 ckd=new RiChangWeiHu12(getAccessToken(),getStaffno(), SXTJ1+SXTJ2+TJ2+TJ3+TJ88,"127",pageIndex+"", "100000");
        NewSender send = new NewSender();
        send.send(ckd, new RequestListener<RiChangWeiHu>() {
            @Override
            public void onReceived(final BaseResultEntity<RiChangWeiHu> result,IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        weihu_list12 = result.getRespSingResult();
                        // On a null result, the previous total text stays as it was.
                        if(weihu_list12!=null){
                            zongshuliang.setText("总数："+weihu_list12.getValue());
                        }
                    }
                });
            }
            @Override
            public void onError(Exception e,IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // Apart from the invalid-token case, failures here leave the total
                        // unchanged and show nothing.
                        if("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent2 = new Intent(BoChe_List.this, MainActivity.class);
                            startActivity(intent2);
                            finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }

}
