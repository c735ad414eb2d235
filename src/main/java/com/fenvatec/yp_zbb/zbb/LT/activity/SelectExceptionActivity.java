/*
 * Shows the short-barge exception records for a date range the user picks, loaded from the server
 * into a pull-to-refresh list. onView connects the shared list to the adapter, hooks up refresh
 * and load-more, and runs the first query. The two date fields and the query button all feed the
 * same shortBargeExceptionData call. Each query replaces the list contents in place, so the
 * adapter keeps reading the one list object. The date pickers write a yyyy-MM-dd string into a
 * field only if the start stays strictly before the end.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenvatec.yp_zbb.zbb.LT.adapter.SelectExceptionAdapter;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiCallback;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiClient;
import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.mode.SelectExceptionBean;
import com.fenvatec.yp_zbb.zbb.LT.utils.ToastUtil;
import com.fenvatec.yp_zbb.zbb.LT.wiget.ActionBarView;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.activity.yuyin_zhuan_wenzi.VtApp;

import io.reactivex.Observable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.ResponseBody;

public class SelectExceptionActivity extends BaseMvpActivity {
    @BindView(R.id.actionBar)
    ActionBarView actionBar;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_content_select)
    TextView tvContentSelect;
    SelectExceptionAdapter selectExceptionAdapter;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Writes picked dates into the fields and, in getTimeLong, turns field text back into
     * milliseconds, so both sides use the same yyyy-MM-dd pattern.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Owned by the activity and handed to the adapter once. Every update clears and refills this
     * same instance and then calls notifyDataSetChanged, so assigning a new list here would leave
     * the adapter showing the old one.
     */
    List<SelectExceptionBean> list = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_exception;
    }

    @Override
    protected void onView() {
        initActionBarView("短驳异常数据");
        selectExceptionAdapter = new SelectExceptionAdapter(list);
        LinearLayoutManager manager = new LinearLayoutManager(SelectExceptionActivity.this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(selectExceptionAdapter);
        smartRefreshLayout.setReboundDuration(300);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));

        // Refresh and load-more both re-run the full query with the current field text. No page
        // number is sent, so load-more fetches the whole range again rather than a next page.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore( RefreshLayout refreshLayout) {
                shortBargeExceptionData(tvStartTime.getText().toString(), tvEndTime.getText().toString());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Emptying the list before the request makes the old rows vanish at once, even if
                // the request then fails.
                list.clear();
                selectExceptionAdapter.notifyDataSetChanged();
                shortBargeExceptionData(tvStartTime.getText().toString(), tvEndTime.getText().toString());
            }
        });

        // The first load sends whatever text the date fields hold at this point, unchanged.
        shortBargeExceptionData(tvStartTime.getText().toString(), tvEndTime.getText().toString());
    }

    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.tv_content_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                showTime(tvStartTime, true);
                break;
            case R.id.tv_end_time:
                showTime(tvEndTime, false);
                break;
            case R.id.tv_content_select:
                shortBargeExceptionData(tvStartTime.getText().toString(), tvEndTime.getText().toString());
                break;
        }
    }

    private void shortBargeExceptionData(String startTime, String endTime) {
        disPlayProgress("请稍后...");
        Map<String, Object> map = new HashMap<>();
        // The warehouse id is read from preferences with default 0, turned into a string and
        // parsed back to an int. A stored value that is not a whole number throws
        // NumberFormatException here, before any request is made.
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        Observable<ResponseBody> observable = ApiClient.getInstence().API().shortBargeExceptionData(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                Gson gson = new GsonBuilder().create();
                List<SelectExceptionBean> list1 = gson.fromJson(result, new TypeToken<List<SelectExceptionBean>>() {
                }.getType());
                // Load-more is marked as having no more data on every success, before the result
                // is checked, because one response carries the whole range.
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                // The response replaces the list rather than appending to it, so a load-more does
                // not add duplicate rows.
                list.clear();
                selectExceptionAdapter.notifyDataSetChanged();
                // A null or empty response leaves the list empty and only shows a toast.
                if (list1 == null || list1.size() == 0) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    ToastUtil.showToast("未查询到数据");
                } else {
                    list.addAll(list1);
                    selectExceptionAdapter.notifyDataSetChanged();
                    dismissDialog();
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissDialog();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                ToastUtil.showToast(msg);
            }

            @Override
            public void onFinish() {
                dismissDialog();
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    private void showTime(TextView textView, boolean isStart) {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String format = formatter.format(date);
                if (isStart) {
                    if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {
                        // Start must be strictly earlier than end. Picking the same day as the
                        // current end gives equal milliseconds and is refused, and the field keeps
                        // its old value. The check is skipped while the end field is empty.
                        if (getTimeLong(format) >= getTimeLong(tvEndTime.getText().toString())) {
                            ToastUtil.showToast("开始时间必须小于结束时间");
                            return;
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(tvStartTime.getText().toString())) {
                        if (getTimeLong(format) <= getTimeLong(tvStartTime.getText().toString())) {
                            ToastUtil.showToast("结束时间必须大于开始时间");
                            return;
                        }
                    }
                }
                textView.setText(format);
            }
        })
                .build();
        // The picker always opens on the current date, not on the date already in the field.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * Turns field text into epoch milliseconds for the ordering checks. Empty text gives 0.
     * Otherwise the text goes through toTransTimes and is parsed with formatter, and text that
     * cannot be parsed also leaves 0.
     */
    public long getTimeLong(String user_time) {
        if (TextUtils.isEmpty(user_time)) {
            return 0;
        }
        String re_time = toTransTimes(user_time);
        long l = 0;
        Date d;
        try {
            d = formatter.parse(re_time);
            l = d.getTime();
        } catch (ParseException e) {
        }
        return l;
    }
}
