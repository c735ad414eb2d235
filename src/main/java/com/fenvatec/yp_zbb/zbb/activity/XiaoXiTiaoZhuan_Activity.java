/*
 * Shows a refreshable list of message entries fetched from the server and opens a tapped entry's
 * link in WangZhi_Activity. onStart and pull-to-refresh reset pageIndex, clear the adapter and
 * call GetShuJu; pull-up loads again only while the last response was full. GetShuJu's callbacks
 * append results, set isHaveMore by comparing the item count with pageSize, and end whichever
 * animation isLoadMore says was running.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.adabter.TuiSongXiaoXi_Adapter;
import com.fenvatec.yp_zbb.zbb.entity.TiaoZhuan_TS;
import com.fenvatec.yp_zbb.zbb.network.TiaoZhuan_TS1;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.IRequest;
import com.fenvatec.yp_zbb.zbb.request.MyPost;
import com.fenvatec.yp_zbb.zbb.request.NewSender;
import com.fenvatec.yp_zbb.zbb.request.RequestListener;
import com.fenvatec.yp_zbb.zbb.ui.ProgressDialog;
import com.fenvatec.yp_zbb.zbb.util.BaseRecyclerAdapter;
import com.fenvatec.yp_zbb.zbb.util.FullyGridLayoutManager;

import java.util.ArrayList;

public class XiaoXiTiaoZhuan_Activity extends BaseActivity implements View.OnClickListener {
    private LinearLayout fanhui_anniu;
    private RecyclerView richangweihu_list;
    //整体刷新，包括recycleview
    private MaterialRefreshLayout freshLayout;
    //记录是刷新还是加载
    private boolean isLoadMore = true;
    //是否有更多 -- 也可以用size来判断
    private boolean isHaveMore = false;
    /**
     * Replaced by each response, so it holds only the latest batch; the adapter keeps the
     * accumulated entries.
     */
    private ArrayList<TiaoZhuan_TS> ts_list = new ArrayList<TiaoZhuan_TS>();
    private TuiSongXiaoXi_Adapter adapter;
    private String CusFld_D_1="";
    private String CusFld_D_2="";
    private ProgressDialog dialog;
    private boolean isZhongBiao=false;
    /**
     * Starts at 1, is reset to 1 by onStart and refresh, and is raised by one on each load-more.
     */
    private int pageIndex=1;
    /**
     * A response with exactly this many items counts as full, meaning more may follow.
     */
    private int pageSize=10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiaoxitiaozhuan_list);
        initview();
        initRefresh();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs when returning from WangZhi_Activity, so the list is rebuilt each
        // time; clearing first keeps entries from being added twice.
        pageIndex=1;
        isLoadMore = false;
        adapter.removeAllDatas();
        GetShuJu();
    }

    private void initview() {
        // Built here so it exists before onStart's GetShuJu calls show.
        dialog = ProgressDialog.showDialog(this);
        fanhui_anniu = (LinearLayout)findViewById(R.id.fanhui_anniu);
        fanhui_anniu.setOnClickListener(this);
        richangweihu_list = (RecyclerView) findViewById(R.id.richangweihu_list);
        freshLayout = (MaterialRefreshLayout) findViewById(R.id.freshLayout);
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(XiaoXiTiaoZhuan_Activity.this, 1);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        richangweihu_list.setLayoutManager(gridLayoutManager);
        richangweihu_list.setItemAnimator(new DefaultItemAnimator());
        adapter = new TuiSongXiaoXi_Adapter(this);
        richangweihu_list.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                // The cast relies on the adapter holding only TiaoZhuan_TS items, as GetShuJu adds
                // them.
                CusFld_D_1 = ((TiaoZhuan_TS)data).getCusFld_D_1();
                CusFld_D_2 = ((TiaoZhuan_TS)data).getCusFld_D_2();
                Intent intent = new Intent();
                intent.setClass(XiaoXiTiaoZhuan_Activity.this, WangZhi_Activity.class);
                intent.putExtra("CusFld_D_1",CusFld_D_1);
                intent.putExtra("CusFld_D_2",CusFld_D_2);
                startActivity(intent);
            }
        });
    }

    private void initRefresh() {

        // isLoadMore is still true at this point, so pull-up loading is enabled from the start;
        // onStart sets it false afterwards.
        freshLayout.setLoadMore(isLoadMore);
        //刷新和加载更多监听
        freshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageIndex=1;
                isLoadMore = false;
                adapter.removeAllDatas();
                GetShuJu();
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // isHaveMore comes from the previous response; when it is false the animation is
                // closed without sending a request.
                if(isHaveMore) {
                    pageIndex++;
                    isLoadMore = true;
                    GetShuJu();
                }else{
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
        }
    }
    private void GetShuJu(){
        // Every path through the callbacks below dismisses this dialog.
        dialog.show();
        TiaoZhuan_TS1 ckd = new TiaoZhuan_TS1(
                getAccessToken(),"YJSD202011260001","168",
                getStaffno()
        );
        new NewSender().send(ckd,new RequestListener<TiaoZhuan_TS>() {
            @Override
            public void onReceived(final BaseResultEntity<TiaoZhuan_TS> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // The cast requires the response list to be an ArrayList of TiaoZhuan_TS.
                        ts_list = (ArrayList<TiaoZhuan_TS>) result.getRespResult();
                        adapter.addDatas(ts_list);
                        // For example, 10 items sets isHaveMore and enables load-more, while 4
                        // items clears isHaveMore; load-more is never disabled here, so the later
                        // pull-up check on isHaveMore is what stops further requests.
                        if (ts_list.size() == pageSize) {
                            isHaveMore = true;
                            freshLayout.setLoadMore(true);
                        }else{
                            isHaveMore = false;
                        }
                        // isLoadMore tells which gesture started this request, so only that
                        // animation is finished.
                        if(isLoadMore) {
                            freshLayout.finishRefreshLoadMore();
                        }else{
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
                        // On this error message the saved password is removed from userInfo, the
                        // app returns to MainActivity and this screen finishes.
                        if("token失效".equals(e.getMessage())){
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(XiaoXiTiaoZhuan_Activity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        }
                        // Runs for every error, including the token case, so the spinner never
                        // stays open.
                        if(isLoadMore) {
                            freshLayout.finishRefreshLoadMore();
                        }else{
                            freshLayout.finishRefresh();
                        }
                    }
                });
            }
        });
    }
}
