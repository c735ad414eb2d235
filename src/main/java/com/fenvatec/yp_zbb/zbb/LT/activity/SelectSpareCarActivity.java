/*
 * Shows a list of SelectSpareCarBean rows for the stored warehouse, fetched in one request with no
 * page number. onView finds the views, sets up pull-to-refresh and calls perHoursReadyCarSituation
 * at once. Refresh and load-more both call that same method, and each success replaces the shared
 * list that the adapter displays. An action bar button opens SelectNotReadyActivity.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenvatec.yp_zbb.zbb.LT.adapter.SelectSpareCarAdapter;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiCallback;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiClient;
import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.mode.SelectSpareCarBean;
import com.fenvatec.yp_zbb.zbb.LT.utils.ToastUtil;
import com.fenvatec.yp_zbb.zbb.LT.wiget.ActionBarView;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.activity.yuyin_zhuan_wenzi.VtApp;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class SelectSpareCarActivity extends BaseMvpActivity {

    ActionBarView actionBar;
    RecyclerView recyclerview;
    SmartRefreshLayout smartRefreshLayout;
    SelectSpareCarAdapter selectSpareCarAdapter;
    List<SelectSpareCarBean> list = new ArrayList<>();
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_spare_car;
    }

    @Override
    protected void onView() {
        // The lambda given to initActionBarView calls gotoNotReady.
        initActionBarView("备车情况表", true, "未备车明细", v -> {
            gotoNotReady();
        });
        // Views are looked up with findViewById here, so these lines must run before the adapter
        // and refresh layout are set up.
        actionBar = findViewById(R.id.action_bar);
        recyclerview = findViewById(R.id.recyclerview);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        selectSpareCarAdapter=new SelectSpareCarAdapter(list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(selectSpareCarAdapter);
        smartRefreshLayout.setReboundDuration(300);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Load-more fetches the whole list again instead of a next page; the success path
                // then marks that there is no more data.
                perHoursReadyCarSituation();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh empties the rows first so old data is not shown while the request runs.
                list.clear();
                selectSpareCarAdapter.notifyDataSetChanged();
                perHoursReadyCarSituation();
            }
        });
        // First load when the screen opens.
        perHoursReadyCarSituation();
    }

    private void gotoNotReady(){
        startActivity(SelectNotReadyActivity.class);
    }

    private void perHoursReadyCarSituation(){
        disPlayProgress("请稍后...");
        Map<String, Object> map = new HashMap<>();
        // The stored warehouse id (default 0) is turned into text and parsed back to an int; a
        // stored value that is not numeric throws NumberFormatException here.
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0) + ""));
        Observable<ResponseBody> observable = ApiClient.getInstence().API().perHoursReadyCarSituation(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String content) {
                List<SelectSpareCarBean> selectSpareCarBeans=new GsonBuilder().create().fromJson(content, new TypeToken<List<SelectSpareCarBean>>() {}.getType());
                // Load-more is closed with no-more-data on each success, since the request carries
                // no page number.
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                // Clearing before addAll means a load-more replaces the rows rather than appending
                // to them.
                list.clear();
                selectSpareCarAdapter.notifyDataSetChanged();
                // A null or empty response leaves the list empty and shows a no-data toast; this
                // branch skips dismissDialog, which onFinish also calls.
                if (selectSpareCarBeans == null || selectSpareCarBeans.size() == 0) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    ToastUtil.showToast("未查询到数据");
                    return;
                }
                list.addAll(selectSpareCarBeans);
                selectSpareCarAdapter.notifyDataSetChanged();
                dismissDialog();
            }
            @Override
            public void onFailure(String msg) {
                dismissDialog();
                // Failure stops load-more only; the refresh header is finished in onFinish.
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                ToastUtil.showToast(msg);
            }

            @Override
            public void onFinish() {
                dismissDialog();
                // The refresh header is finished only here, so it stops when ApiCallback invokes
                // onFinish.
                smartRefreshLayout.finishRefresh();
            }
        });
    }



}
