/*
 * Lists today's not-ready vehicle details between a start and end time of day, fetched from the
 * server for the current warehouse and center. onView fixes today's date string once and loads the
 * whole day. The two time fields, filled by hour-and-minute pickers, and the query button then
 * narrow the range. Every query joins todayStr with a time, so only times are chosen here, and
 * each result replaces the contents of the list shared with the adapter.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.fenvatec.yp_zbb.zbb.LT.adapter.SelectNotReadyAdapter;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiCallback;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiClient;
import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.mode.NotReadyBean;
import com.fenvatec.yp_zbb.zbb.LT.utils.ToastUtil;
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

public class SelectNotReadyActivity extends BaseMvpActivity {
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_content_select)
    TextView tvContentSelect;

    SelectNotReadyAdapter selectNotReadyAdapter;
    /**
     * formatter gives the yyyy-MM-dd day prefix, and formatter2 handles the HH:mm times read from
     * and written to the fields.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat formatter2 = new SimpleDateFormat("HH:mm");
    private int pageSize = 10;
    private int pageNum = 1;
    List<NotReadyBean> list = new ArrayList<>();
    /**
     * Set once in onView, so a screen left open past midnight keeps querying the day it was
     * opened.
     */
    String todayStr;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_not_ready;
    }

    @Override
    protected void onView() {
        initActionBarView("未备车明细");

        selectNotReadyAdapter = new SelectNotReadyAdapter(list, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SelectNotReadyActivity.this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(selectNotReadyAdapter);

        Calendar calendar = Calendar.getInstance();
        todayStr = formatter.format(calendar.getTime());
        // The first load passes explicit bounds that cover the whole of todayStr.
        queryNotReadyDetail("00:00:00", "23:59:59");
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
                queryNotReadyDetail(tvStartTime.getText().toString(), tvEndTime.getText().toString());
                break;
        }
    }

    private void queryNotReadyDetail(String startTime, String endTime) {
        disPlayProgress("请稍后...");
        Map<String, Object> map = new HashMap<>();
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        // An empty field falls back to the start or end of the day. With both fields empty, the
        // query runs from todayStr + " 00:00:00" to todayStr + " 23:59:59". A picked 08:30 is
        // stored as "08:30:00" and appended the same way.
        map.put("startTime", todayStr + " " + ("".equals(startTime) ? "00:00:00" : startTime));
        map.put("endTime", todayStr + " " + ("".equals(endTime) ? "23:59:59" : endTime));
        Observable<ResponseBody> observable = ApiClient.getInstence().API().queryNotReadyCarDetail(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                Log.i("RESPONSE", result);
                Gson gson = new GsonBuilder().create();
                List<NotReadyBean> notReadyBeans = gson.fromJson(result, new TypeToken<List<NotReadyBean>>() {
                }.getType());
                // The old rows are cleared before the empty check, so an empty response also
                // empties the screen.
                list.clear();
                dismissDialog();
                if (null == notReadyBeans || notReadyBeans.size() == 0) {
                    selectNotReadyAdapter.notifyDataSetChanged();
                    ToastUtil.showToast("未查询到数据");
                } else {
                    list.addAll(notReadyBeans);
                    selectNotReadyAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissDialog();
                ToastUtil.showToast(msg);
            }

            @Override
            public void onFinish() {
                dismissDialog();
            }
        });
    }

    private void showTime(TextView textView, boolean isStart) {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked time is compared as HH:mm, while the field stores it with ":00"
                // added. getTimeLong can still read such field text because
                // SimpleDateFormat.parse(String) stops after the pattern and ignores the trailing
                // seconds.
                String format = formatter2.format(date);
                if (isStart) {
                    if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {
                        // Start must be strictly earlier than end, measured in minutes. With the
                        // end at 08:30:00, picking 08:30 gives equal values and is refused, while
                        // 08:29 is accepted. Nothing is checked while the other field is empty.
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
                textView.setText(format + ":00");
            }
        }).setType(new boolean[]{false, false, false, true, true, false})
                .build();
        // The picker opens on the current time, not on the value already in the field.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * Gives milliseconds for an HH:mm time on the epoch day, so only hours and minutes count. For
     * example, "08:30:00" becomes "08:30" through toTransTimes2, and formatter2 then parses it to
     * a fixed instant, so two times compare in clock order. Empty or unparseable text returns 0.
     */
    public long getTimeLong(String user_time) {
        if (TextUtils.isEmpty(user_time)) {
            return 0;
        }
        String re_time = toTransTimes2(user_time);
        long l = 0;
        Date d;
        try {
            d = formatter2.parse(re_time);
            l = d.getTime();
        } catch (ParseException e) {
        }
        return l;
    }

    //传入的时间格式必须类似于HH:mm这样的格式
    public String toTransTimes2(String time) {
        // Normalises text to HH:mm by parsing and re-formatting it, which drops anything after the
        // minutes. Null or empty input returns an empty string. If parsing fails, the exception is
        // printed and the calendar keeps the current time, so the current hour and minute come
        // back.
        if (null != time && !TextUtils.isEmpty(time)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Calendar c = Calendar.getInstance();
            try {
                c.setTime(sdf.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return sdf.format(c.getTime());
        } else {
            return "";
        }
    }
}
