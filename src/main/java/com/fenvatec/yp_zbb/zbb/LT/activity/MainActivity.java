/*
 * Runs the home screen of a warehouse field app: a three-column grid of menu entries, the chosen
 * center and warehouse, live weather and per-plan-type task counts. On start it registers three
 * broadcast receivers, checks a single location fix against each warehouse's geofence radius, and
 * starts an alarm chain that polls the server for exception reminders. A second alarm chain,
 * switched on and off by a broadcast, takes periodic location fixes, stores them in a local
 * database and uploads them. The selected center and warehouse live in shared preferences, which
 * every request and screen reads. Face registration runs a liveness capture, then a face search
 * and, if no match, a face add against a remote face API.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kongzue.kongzuedb.DB;
import com.kongzue.kongzuedb.DBData;
import com.fenvatec.yp_zbb.zbb.LT.adapter.MainAdapter;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiCallback;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiClient;
import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.mode.ExceptionReminderBean;
import com.fenvatec.yp_zbb.zbb.LT.mode.GPSPointBean;
import com.fenvatec.yp_zbb.zbb.LT.mode.UserInfo;
import com.fenvatec.yp_zbb.zbb.LT.utils.FastClickUtils;
import com.fenvatec.yp_zbb.zbb.LT.utils.ToastUtil;
import com.fenvatec.yp_zbb.zbb.LT.wiget.MyPopupwindow;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.activity.yuyin_zhuan_wenzi.VtApp;
import com.fenvatec.yp_zbb.zbb.baiduface.FaceLivenessExpActivity;
import com.fenvatec.yp_zbb.zbb.baiduface.model.BaiduFaceBean;
import com.fenvatec.yp_zbb.zbb.baiduface.utils.AuthService;
import com.fenvatec.yp_zbb.zbb.baiduface.utils.GsonUtils;
import com.fenvatec.yp_zbb.zbb.baiduface.utils.HttpUtil;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.Observable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Presenter-less activity; every network call goes through the inherited post helper, and the
 * picker, geofence checks and menus all index into the static VtApp.userInfo list.
 */
public class MainActivity extends BaseMvpActivity {
    private static final int REQUEST_CODE_ACCURATE_BASIC = 107;
    private static final int REQUEST_CODE_GENERAL_BASIC = 106;
    /**
     * Alarm service and pending intent for the exception-reminder chain; the receiver reschedules
     * with these after each run.
     */
    private AlarmManager alarmManager;
    private PendingIntent exceptionSender;
    /**
     * Pending intent for the location-upload chain; StartPintAlarm rebuilds it with the same
     * action and request code 0 so that cancel matches the scheduled alarm.
     */
    private PendingIntent sender;
    /**
     * Holds only the most recently created location client, because getLocationOnce makes a new
     * one on every call; onDestroy and the upload receiver act on this one.
     */
    AMapLocationClient client;


    /**
     * Local database holding the trip rows and the queued GPS points that taskNode uploads.
     */
    private DB db;
    private ExceptionReminderBroadcaster exceptionReminderBroadcaster;
    /**
     * Time of the last Back press, compared in onKeyDown against a 2000 ms window.
     */
    private long mExitTime;//退出的时间

    private MainAdapter mainAdapter;
    /**
     * Picker first column: center names, in the same order as VtApp.userInfo.
     */
    List<String> options1Items;
    /**
     * Picker second column: for each center index, its warehouse names in the order of getWhs(),
     * so picker indices map straight back to the model.
     */
    List<List<String>> options2Items = new ArrayList<>();
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.weather_ll)
    LinearLayout llWeather;
    @BindView(R.id.admin_wd)
    TextView adminWd;
    @BindView(R.id.admin_weather)
    TextView adminWeather;
    @BindView(R.id.admin_times)
    TextView adminTimes;
    @BindView(R.id.admin_address)
    TextView adminAddress;
    @BindView(R.id.tv_store)
    TextView tvStore;
    /**
     * Current exception popup; kept so the next result can dismiss it before a new one is shown.
     */
    MyPopupwindow myPopupwindow;

    @BindView(R.id.tv_inStoreCount)
    TextView tvInstoreCount;
    @BindView(R.id.tv_outstoreCount)
    TextView tvOutstoreCount;
    @BindView(R.id.tv_moveCount)
    TextView tvMoveCount;
    @BindView(R.id.tv_pdiCount)
    TextView tvPdiCount;


    private StartPintAlarm startPintAlarm;
    /**
     * Guards against starting a second location-upload chain while one is running; cleared when a
     * stop broadcast arrives.
     */
    private boolean isStartPoint = false;
    private PointLocationReceiver pointLocationReceiver;
    /**
     * Alarm service for the upload chain; set only by alarmPointStart and by the stop branch of
     * StartPintAlarm.
     */
    private AlarmManager am;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lt_mian;
    }

    /**
     * Sets up receivers, the store label, the menu grid, picker data and the reminder alarm, then
     * starts one location fix that drives the weather display and the geofence check.
     */
    @Override
    protected void onView() {
        // Must come before any receiver can fire, since the upload receiver reads and writes this
        // database.
        db = new DB(this, VtApp.DB_NAME);
        //开始接收异常校验广播
        exceptionReminderBroadcaster = new ExceptionReminderBroadcaster();
        registerReceiver(exceptionReminderBroadcaster, new IntentFilter("com.fenvatec.yp_zbb.zbb.exceptionRemind"));
        //定时上传点的广播，needStart开启或取消
        startPintAlarm = new StartPintAlarm();
        registerReceiver(startPintAlarm, new IntentFilter("com.fenvatec.yp_zbb.zbb.startPintAlarm"));
        pointLocationReceiver = new PointLocationReceiver();
        registerReceiver(pointLocationReceiver, new IntentFilter("com.fenvatec.yp_zbb.zbb.alarmPointStart"));
        // A blank center or warehouse preference means nothing has been chosen yet; the label then
        // shows the three-character placeholder that the menu click handler checks for.
        if (isNull(sharedPreferencesHelper.getSharedPreference("centerName", "").toString()) || isNull(sharedPreferencesHelper.getSharedPreference("warehouseName", "").toString())) {
            tvStore.setText("请选择");
        } else {
            tvStore.setText(sharedPreferencesHelper.getSharedPreference("centerName", "").toString() + "-" + sharedPreferencesHelper.getSharedPreference("warehouseName", "").toString());
            // Re-stores the zone-group JSON of the saved warehouse so later screens read groups
            // that match the current user data rather than a stale copy.
            for (UserInfo
                    userInfo : VtApp.userInfo) {
                if (userInfo.getCenterName().equals(sharedPreferencesHelper.getSharedPreference("centerName", "").toString())) {
                    for (UserInfo.WhsBean whsBean : userInfo.getWhs()) {
                        if (whsBean.getWhName().equals(sharedPreferencesHelper.getSharedPreference("warehouseName", "").toString())) {
                            sharedPreferencesHelper.put("groupLists", new Gson().toJson(whsBean.getZoneGroups()));
                        }
                    }
                }
            }

        }

        // The menu list is the same VtApp.menusInfo list read by position in the click handler, so
        // the adapter and the switch stay in step.
        mainAdapter = new MainAdapter(VtApp.menusInfo, this);
        GridLayoutManager gm = new GridLayoutManager(this, 3);
        recyclerview.setLayoutManager(gm);
        recyclerview.setAdapter(mainAdapter);
        mainAdapter.setOnItemClickListener((adapter, view, position) -> {
                    if (FastClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    // The placeholder text has 3 characters; a chosen "center-warehouse" label is
                    // expected to be longer, so length below 4 means no store has been picked and
                    // the menu is blocked.
                    if (tvStore.getText().toString().length() < 4) {
                        ToastUtil.showToast("请先选择仓库");
                        return;
                    }
                    // Screens started with this bundle get the tapped menu's child menus; the
                    // others are started without it. A menu name not listed in the switch does
                    // nothing.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("childMenus", (Serializable) VtApp.menusInfo.get(position).getChildMenus());
                    switch (VtApp.menusInfo.get(position).getMenuName()) {
                        case "盘点":
                            startActivity(InventoryManagerActivity.class, bundle);
                            break;
                        case "执行中任务":
                            startActivity(IngTaskActivity.class);
                            break;
                        case "已完成任务":
                            startActivity(FinishedTaskActivity.class);
                            break;
                        case "PDI":
                            startActivity(PDIManagerActivity.class, bundle);
                            break;
                        case "移位":
                            startActivity(DisplacementManagerActivity.class, bundle);
                            break;
                        case "质检":
                            startActivity(MassReportManagerActivity.class, bundle);
                            break;
                        case "出库":
                            startActivity(OutOfStockActivity.class);
                            break;
                        case "管理查询":
                            startActivity(SelectManagerActivity.class, bundle);
                            break;
                        case "柳州驳运":
                            startActivity(LiuZhouShotBargeActivity.class);
                            break;
                        case "日常维护":
                            startActivity(DayliProtectManaerActivity.class, bundle);
                            break;
                        case "地跑操作":
                            startActivity(GroundRunManageActivity.class, bundle);
                            break;
                        case "对流短驳":
                            startActivity(ShortBargeActivity.class);
                            break;
                        case "考勤打卡":
                            startActivity(SignActivity.class);
                            break;
                    }
                }
        );
        // Builds the picker lists before any tap on the store label can open the picker.
        initData();

        /**
         * 异常信息提示
         */
        exceptionRemind(this);


        //开始进行定位数据获取
        AMapLocationClient.updatePrivacyShow(this, true, true);
        // The location SDK needs privacy consent recorded before a client is created, otherwise
        // location starts are refused.
        AMapLocationClient.updatePrivacyAgree(this, true);
        getLocationOnce(this, aMapLocation -> {
            if (aMapLocation != null) {
                // A latitude below 0.0001 is taken as a failed fix (for example an all-zero
                // result), so neither weather nor geofence checks run.
                if (aMapLocation.getLatitude() < 0.0001) {
                    showAlert("获取定位失败,请检查定位权限是否开启");
                    return;
                }
                // Weather lookup runs for any valid fix, before and independent of the geofence
                // result.
                getWhearther(aMapLocation);
                //先判断定位点是否在已选仓库的电子围栏内
                boolean hasSetStore = false;
                // Step one: check the already-selected warehouse first so a user inside its fence
                // keeps it.
                if (!isNull(sharedPreferencesHelper.getSharedPreference("centerName", "").toString()) && sharedPreferencesHelper.getSharedPreference("warehouseName", "").toString() != null) {
                    for (UserInfo userInfo : VtApp.userInfo) {
                        if (userInfo.getCenterName().equals(sharedPreferencesHelper.getSharedPreference("centerName", "").toString())) {
                            //当前用户有关联仓库，判断当前用户是否进入关联的仓库
                            List<UserInfo.WhsBean> whs = userInfo.getWhs();
                            for (UserInfo.WhsBean w : whs) {
                                if (w.getWhName().equals(sharedPreferencesHelper.getSharedPreference("warehouseName", "").toString())) {
                                    Log.i("RESPONSE", "找到当前仓库");
                                    // A warehouse with a zero or negative coordinate or fence
                                    // radius has no usable fence, so the search stops here and
                                    // falls through to the scan of all warehouses.
                                    if (0.0 == w.getLatitude() || 0.0 == w.getLongitude() || w.getLatitude() <= 0.0 || w.getLongitude() <= 0.0 || w.getEleFance() <= 0.0) {
                                        break;
                                    }
                                    LatLng latLng1 = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                                    LatLng latLng2 = new LatLng(w.getLatitude(), w.getLongitude());
                                    // Straight-line distance in meters between the fix and the
                                    // warehouse; the fence value is multiplied by 1000, so a fence
                                    // of 0.5 gives a 500 m radius and a distance of 320 m counts
                                    // as inside.
                                    float distance = AMapUtils.calculateLineDistance(latLng1, latLng2);
                                    Log.i("RESPONSE", "当前位置：" + latLng1.toString());
                                    Log.i("RESPONSE", "仓库位置：" + latLng2.toString());
                                    Log.i("RESPONSE", "elefance ：" + String.valueOf(w.getEleFance()));
                                    Log.i("RESPONSE", "distance ：" + String.valueOf(distance));
                                    // Inside the fence the selection is written back in full,
                                    // including ids and zone groups, so every preference agrees
                                    // with the label.
                                    if (distance < (w.getEleFance() * 1000)) {
                                        //在电子围栏内，更新当前仓库为可用仓库
                                        hasSetStore = true;
                                        sharedPreferencesHelper.put("centerId", userInfo.getId());
                                        sharedPreferencesHelper.put("centerName", userInfo.getCenterName());
                                        sharedPreferencesHelper.put("warehouseName", w.getWhName());
                                        sharedPreferencesHelper.put("warehouseId", w.getId());
                                        sharedPreferencesHelper.put("groupLists", new Gson().toJson(w.getZoneGroups()));
                                        tvStore.setText(sharedPreferencesHelper.getSharedPreference("centerName", "").toString() + "-" + sharedPreferencesHelper.getSharedPreference("warehouseName", "").toString());
                                    }
                                    // Stops after the selected warehouse is found whether or not
                                    // the fix is inside its fence.
                                    break;
                                }
                            }
                        }
                    }
                }
                //不在已选仓库范围内时，查找定位点所在电子围栏的仓库并更新
                if (!hasSetStore) {
                    // Step two: scan every warehouse of every center for one whose fence contains
                    // the fix, and switch the selection to it.
                    for (UserInfo userInfo : VtApp.userInfo) {
                        List<UserInfo.WhsBean> whs = userInfo.getWhs();
                        for (UserInfo.WhsBean w : whs) {
                            // Warehouses without coordinates or a positive fence radius are
                            // skipped instead of ending the scan.
                            if (0.0 == w.getLatitude() || 0.0 == w.getLongitude() || w.getLatitude() <= 0.0 || w.getLongitude() <= 0.0 || w.getEleFance() <= 0.0) {
                                continue;
                            }
                            LatLng latLng1 = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                            LatLng latLng2 = new LatLng(w.getLatitude(), w.getLongitude());
                            float distance = AMapUtils.calculateLineDistance(latLng1, latLng2);
                            if (distance < (w.getEleFance() * 1000)) {
                                //在电子围栏内，更新当前仓库为可用仓库
                                hasSetStore = true;
                                sharedPreferencesHelper.put("centerId", userInfo.getId());
                                sharedPreferencesHelper.put("centerName", userInfo.getCenterName());
                                sharedPreferencesHelper.put("warehouseName", w.getWhName());
                                sharedPreferencesHelper.put("warehouseId", w.getId());
                                sharedPreferencesHelper.put("groupLists", new Gson().toJson(w.getZoneGroups()));
                                tvStore.setText(userInfo.getCenterName() + "-" + w.getWhName());
                                // Ends the scan of this center's warehouse list once a containing
                                // fence is found.
                                break;
                            }
                        }
                    }
                }
                // Only warns when a store had been chosen; with nothing chosen and no fence match
                // the label simply stays on the placeholder.
                if (!hasSetStore && !isNull(sharedPreferencesHelper.getSharedPreference("centerName", "").toString())) {
                    showAlert("当前位置不在该仓库的电子围栏内，请修改当前仓库");
                }
            } else {
                //未能正常获得定位
                showAlert("获取定位失败,请检查定位权限是否开启");
            }
        });
    }

    /**
     * getLocationOnce
     *
     * @param ctx                  上下文
     * @param aMapLocationListener 定位监听器
     */
    public void getLocationOnce(Context ctx, AMapLocationListener aMapLocationListener) {
        // Configures a single, fresh fix: high-accuracy mode, latest result, address lookup, mock
        // locations refused, 20 s HTTP timeout and no cached location; the listener is called once
        // with the result.
        try {
            client = new AMapLocationClient(ctx);
            AMapLocationClientOption clientOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            clientOption.setOnceLocationLatest(true);
            clientOption.setOnceLocation(true);
            clientOption.setNeedAddress(true);
            clientOption.setMockEnable(false);
            clientOption.setHttpTimeOut(20000);
            clientOption.setLocationCacheEnable(false);
            client.setLocationOption(clientOption);
            client.setLocationListener(aMapLocationListener);
            //启动定位sdk
            client.startLocation();
        } catch (Exception e) {
            // Client creation can throw; the error is only printed, so the listener is never
            // called and callers see no result at all.
            e.printStackTrace();
        }
    }

    /**
     * 上传点
     */
    @SuppressLint("CheckResult")
    private void taskNode() {
        // Uploads every queued GPS row from the local table in one request and deletes those rows
        // only after the server accepts them.
        List<DBData> list;
        List<GPSPointBean> allGps = new ArrayList<>();
        list = db.findAll(VtApp.DB_TABLE_GPSBEAN);
        if (list != null && list.size() > 0) {
            for (DBData d : list) {
                GPSPointBean gpsPointBean = new GPSPointBean();
                gpsPointBean.setBrageId(d.getInt("brageId"));
                gpsPointBean.setLongitude(d.getDouble("longitude"));
                gpsPointBean.setLatitude(d.getDouble("latitude"));
                gpsPointBean.setSpeed(d.getDouble("speed"));
                gpsPointBean.setSpeedTime(d.getString("speedTime"));
                allGps.add(gpsPointBean);
            }
        } else {
            // Nothing queued means no request is made.
            return;
        }
        Observable<ResponseBody> observable;
        observable = ApiClient.getInstence().API().taskNode(allGps, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                // Deletes exactly the rows that were sent; points stored while the request was in
                // flight stay queued for the next upload.
                for (DBData d : list) {
                    db.delete(d);
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure the rows are kept, so the next upload resends them together with
                // newer points.
                ToastUtil.showToast(msg);
            }

            @Override
            public void onFinish() {
                dismissDialog();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // First Back press shows a hint and starts a 2-second window; a second press inside
            // that window finishes the activity. Example: presses at 0 ms and 1500 ms exit, at 0
            // ms and 2500 ms only show the hint again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtil.showToast("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Consuming the key stops the default Back handling from closing the activity on the
            // first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each receiver was registered in onView; the null checks cover a destroy before onView
        // ran.
        if (exceptionReminderBroadcaster != null) {
            unregisterReceiver(exceptionReminderBroadcaster);
        }
        if (startPintAlarm != null) {
            unregisterReceiver(startPintAlarm);
        }
        if (pointLocationReceiver != null) {
            unregisterReceiver(pointLocationReceiver);
        }
        // Releases the last created location client.
        if (client != null) {
            client.onDestroy();
        }
    }

    @OnClick({R.id.weather_ll, R.id.tv_store, R.id.tv_regist})
    public void onViewClicked(View view) {
        // Taps that come too quickly after the previous one are dropped for all three views.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.weather_ll:
                // Weather refresh repeats the privacy consent and takes a new fix; a null result
                // leaves the displayed weather as is.
                AMapLocationClient.updatePrivacyShow(this, true, true);
                AMapLocationClient.updatePrivacyAgree(this, true);
                getLocationOnce(this, aMapLocation -> {
                    if (aMapLocation == null) return;
                    getWhearther(aMapLocation);
                });
                break;
            case R.id.tv_store:
                showJobPop(tvStore);
                break;
            case R.id.tv_regist:
                // Requests the face API token before capture; the result of the capture screen
                // returns through onActivityResult with request code 1000.
                AuthService.getBaiDuAuth();
                Intent intent3 = new Intent(this, FaceLivenessExpActivity.class);
                intent3.putExtra("type", "reg");
                startActivityForResult(intent3, 1000);
                break;
        }
    }

    /**
     * Starts the exception-reminder chain: a one-shot alarm firing immediately, after which
     * ExceptionReminderBroadcaster does the work and schedules the next one.
     */
    public void exceptionRemind(Context context) {
        alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        Intent intent = new Intent("com.fenvatec.yp_zbb.zbb.exceptionRemind");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + VtApp.TIME_EXCEPTIONREMINDER);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        //广播传递数据时需要传递intent
        exceptionSender = PendingIntent.getBroadcast(context, 0, intent, 0);
        // On API 23 and later the alarm may fire while the device is idle; on 19 to 22 an exact
        // alarm is used; below that a repeating alarm replaces the chain.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), exceptionSender);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), exceptionSender);
        } else {
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), VtApp.TIME_EXCEPTIONREMINDER, exceptionSender);
        }
    }

    /**
     * Rebuilds both picker columns from VtApp.userInfo; when that list is null or empty both stay
     * empty.
     */
    public void initData() {
        options1Items = new ArrayList<>();
        if (VtApp.userInfo != null && VtApp.userInfo.size() > 0) {
            options1Items = new ArrayList<>();
            options2Items = new ArrayList<>();
            // A center without warehouses still gets an empty second-column list, keeping the two
            // columns index-aligned.
            for (UserInfo o : VtApp.userInfo) {
                options1Items.add(o.getCenterName());
                List<String> list = new ArrayList<>();
                if (o.getWhs() != null && o.getWhs().size() > 0) {
                    for (UserInfo.WhsBean w : o.getWhs()) {
                        list.add(w.getWhName());
                    }
                }
                options2Items.add(list);
            }
        }
    }


    /**
     * Shows a two-level center/warehouse picker; selecting saves the choice at once and then
     * checks the current location against that warehouse's fence in the background.
     */
    public void showJobPop(TextView textView) {
        Log.i("RESPONSE", "showJobPop");
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View view) {
                //选择后进行定位获取，当定位点与所选仓库的距离大于电子围栏值时告警
                getLocationOnce(MainActivity.this, aMapLocation -> {
                    Log.i("RESPONSE", "获取位置");
                    if (aMapLocation == null) {
                        ToastUtil.showToast("获取位置出错");
                        return;
                    }
                    // The picker indices address VtApp.userInfo and its warehouse list directly,
                    // which relies on initData having built the columns in the same order.
                    UserInfo.WhsBean w = VtApp.userInfo.get(options1).getWhs().get(options2);

                    // Without coordinates or a positive fence radius the location check is skipped
                    // and no warning is shown.
                    if (0.0 == w.getLatitude() || 0.0 == w.getLongitude() || w.getLatitude() <= 0.0 || w.getLongitude() <= 0.0 || w.getEleFance() <= 0.0) {
                        return;
                    }
                    LatLng latLng1 = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    LatLng latLng2 = new LatLng(w.getLatitude(), w.getLongitude());
                    float distance = AMapUtils.calculateLineDistance(latLng1, latLng2);
                    Log.i("RESPONSE", "当前位置不在该仓库的电子围栏内2");
                    Log.i("RESPONSE", "当前位置：" + latLng1.toString());
                    Log.i("RESPONSE", "仓库位置：" + latLng2.toString());
                    Log.i("RESPONSE", "elefance ：" + String.valueOf(w.getEleFance()));
                    Log.i("RESPONSE", "distance ：" + String.valueOf(distance));
                    // Warns when the fix is farther than the fence radius (fence value times 1000
                    // meters); the selection is still kept.
                    if (distance > (w.getEleFance() * 1000)) {
                        Log.i("RESPONSE", "当前位置不在该仓库的电子围栏内3");
                        showAlert("当前位置不在该仓库的电子围栏内，请修改当前仓库");
                    }

                });
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1) + "-" + options2Items.get(options1).get(options2);
                // Label and preferences are updated right away, before the asynchronous location
                // check returns.
                textView.setText(tx);
                // All five preference keys are written together so ids, names and zone groups
                // always describe the same warehouse.
                sharedPreferencesHelper.put("centerId", VtApp.userInfo.get(options1).getId());
                sharedPreferencesHelper.put("centerName", VtApp.userInfo.get(options1).getCenterName());
                sharedPreferencesHelper.put("warehouseId", VtApp.userInfo.get(options1).getWhs().get(options2).getId());
                sharedPreferencesHelper.put("warehouseName", VtApp.userInfo.get(options1).getWhs().get(options2).getWhName());
                sharedPreferencesHelper.put("groupLists", new Gson().toJson(VtApp.userInfo.get(options1).getWhs().get(options2).getZoneGroups()));
            }
        }).build();
        // Two columns only; options3 in the listener is unused.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 任务完成数信息
         */
        finishTaskData();
    }

    /**
     * Queries live weather for the city of the given fix and fills temperature, weather text,
     * today's date and city when a result arrives.
     */
    public void getWhearther(AMapLocation amapLocation) {
        //初始化查询条件
        WeatherSearchQuery mquery = new WeatherSearchQuery(amapLocation.getCity(), WeatherSearchQuery.WEATHER_TYPE_LIVE);
        WeatherSearch mweathersearch = new WeatherSearch(this);
        mweathersearch.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
            @Override
            public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
                // A null result or missing live data leaves the previous values on screen.
                if (weatherLiveResult != null && weatherLiveResult.getLiveResult() != null) {
                    LocalWeatherLive weatherlive = weatherLiveResult.getLiveResult();
                    String weatherS = weatherlive.getWeather();//天气
                    String temperature = weatherlive.getTemperature();//温度
                    adminWd.setText(temperature + "");
                    adminWeather.setText(weatherS);
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    // The date shown is the device's current date in yyyy-MM-dd, not a time from
                    // the weather result.
                    adminTimes.setText(formatter.format(new Date(System.currentTimeMillis())));
                    adminAddress.setText(weatherlive.getCity());
                }
            }

            // Only live weather is requested, so the forecast callback has nothing to handle.
            @Override
            public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

            }
        });
        //设置查询条件
        mweathersearch.setQuery(mquery);
        //异步查询天气
        mweathersearch.searchWeatherAsyn();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 opens the short-barge screen only on RESULT_OK, code 2 always opens RunActivity,
        // and 1000 starts the face search after the liveness capture whatever its result.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    startActivity(ShortBargeActivity.class);
                }
                break;
            case 2:
                startActivity(RunActivity.class);
                break;
            // baiduFaceSearch checks the token and captured image itself, so a cancelled capture
            // ends in one of its toasts.
            case 1000:
                baiduFaceSearch();
                break;
            default:
                break;
        }
    }


    //定时检查异常信息使用到的广播
    class ExceptionReminderBroadcaster extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles one tick of the exception-reminder chain: fetch reminders, then schedule the
            // next tick.
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("com.fenvatec.yp_zbb.zbb.exceptionRemind")) {
                    Calendar calendar = Calendar.getInstance();
                    // The request is wrapped so that an error thrown while building it, such as
                    // Integer.parseInt on a non-numeric stored id, cannot stop the rescheduling
                    // below.
                    try {
                        /**
                         * 收集异常信息
                         */
                        exceptionReminder();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + VtApp.TIME_EXCEPTIONREMINDER);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    //广播传递数据时需要传递intent
                    exceptionSender = PendingIntent.getBroadcast(context, 0, intent, 0);
                    // The next tick is set at elapsed time plus VtApp.TIME_EXCEPTIONREMINDER on
                    // the same pending intent, replacing the alarm that just fired.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + VtApp.TIME_EXCEPTIONREMINDER, exceptionSender);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + VtApp.TIME_EXCEPTIONREMINDER, exceptionSender);
                    } else {
                        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + VtApp.TIME_EXCEPTIONREMINDER, VtApp.TIME_EXCEPTIONREMINDER, exceptionSender);
                    }
                }
            }
        }
    }

    /**
     * 定时执行的定位数据获取
     */
    class PointLocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles one tick of the location-upload chain: request a fix, store it for each
            // active trip, upload, then schedule the next tick.
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("com.fenvatec.yp_zbb.zbb.alarmPointStart")) {
                    Calendar calendar = Calendar.getInstance();
                    Log.e("GPS", "PointLocationReceiver----------------------------");
                    // The fix arrives asynchronously, so the rescheduling below runs before this
                    // callback and the chain continues even when no fix comes.
                    getLocationOnce(MainActivity.this, new AMapLocationListener() {
                        @Override
                        public void onLocationChanged(AMapLocation aMapLocation) {
                            Log.e("GPS", "----------------------setLocationListener");
                            if (aMapLocation == null) {
                                return;
                            }
                            // Each row of the local trip table gets one GPS row carrying that
                            // row's id as brageId and the same position, speed and fix time.
                            List<DBData> list = db.findAll(VtApp.DB_TABLE_LOCALBEAN);
                            if (list != null && list.size() > 0) {
                                DBData dbData = new DBData(VtApp.DB_TABLE_GPSBEAN);
                                for (DBData d : list) {
                                    dbData
                                            .set("brageId", d.getInt("id"))
                                            .set("longitude", aMapLocation.getLongitude())
                                            .set("latitude", aMapLocation.getLatitude())
                                            .set("speed", aMapLocation.getSpeed())
                                            .set("speedTime", aMapLocation.getTime() + "");
                                    // When the trip table is empty nothing is stored, the client
                                    // keeps running and no upload is made for this tick.
                                    db.add(dbData, false);
                                }
                                // Stops the client after the points are stored.
                                if (client != null) {
                                    client.stopLocation();
                                }
                                // Uploads right after storing, so points from earlier failed
                                // uploads go out with this one.
                                taskNode();
                            }
                        }
                    });
                    // The calendar value is computed but the alarm below uses elapsed time plus
                    // VtApp.TIME_INTERVAL.
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + VtApp.TIME_INTERVAL);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    //广播传递数据时需要传递intent
                    sender = PendingIntent.getBroadcast(context, 0, intent, 0);
                    // Same version split as the reminder chain; the pending intent reuses the
                    // incoming intent so later cancels still match it.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + VtApp.TIME_INTERVAL, sender);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + VtApp.TIME_INTERVAL, sender);
                    } else {
                        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + VtApp.TIME_INTERVAL, VtApp.TIME_INTERVAL, sender);
                    }
                }
            }
        }
    }


    /**
     * Starts the location-upload chain with an alarm firing immediately; PointLocationReceiver
     * takes over from there. Called only from StartPintAlarm, which prevents a second start.
     */
    public void alarmPointStart(Context context) {
        Log.e("GPS", "--------------alarmPointStart");
        am = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        Intent intent = new Intent("com.fenvatec.yp_zbb.zbb.alarmPointStart");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + VtApp.TIME_INTERVAL);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        //广播传递数据时需要传递intent
        sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        // API 23 and later use an idle-allowed exact alarm, 19 to 22 an exact alarm, older
        // versions a repeating one with period VtApp.TIME_INTERVAL.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), sender);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), sender);
        } else {
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), VtApp.TIME_INTERVAL, sender);
        }
    }

    /**
     * 异常信息接口
     */
    @SuppressLint("CheckResult")
    private void exceptionReminder() {
        // Request body: numeric center and warehouse ids from preferences (0 when unset) and type
        // "1".
        Map map = new HashMap<String, Object>();
        // Integer.parseInt throws NumberFormatException when the stored value is not integer text.
        map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        map.put("type", "1");
        Observable<ResponseBody> observable;
        observable = ApiClient.getInstence().API().exceptionReminder(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                // Closes the previous popup first so at most one reminder popup is on screen.
                if (myPopupwindow != null) {
                    myPopupwindow.dismiss();
                }
                Gson gson = new GsonBuilder().create();
                // The response body is read as a JSON array of reminder items.
                List<ExceptionReminderBean> list = gson.fromJson(result, new TypeToken<List<ExceptionReminderBean>>() {
                }.getType());

                // A new popup is created only for a non-empty list; an empty result just clears
                // the old one.
                if (list != null && list.size() > 0) {
                    myPopupwindow = new MyPopupwindow(MainActivity.this, findViewById(R.id.mainactivity), list);
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(msg);
            }

            @Override
            public void onFinish() {
                dismissDialog();
            }
        });
    }

    /**
     * 任务完成数信息
     */
    @SuppressLint("CheckResult")
    private void finishTaskData() {
        // Fetches per-plan-type counts for the selected center and warehouse on every resume, so
        // the counters refresh when returning from other screens.
        Map map = new HashMap<String, Object>();
        map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        Observable<ResponseBody> observable;
        observable = ApiClient.getInstence().API().exceptionReminder(map, VtApp.token);
        map.put("type", "2");
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                Gson gson = new GsonBuilder().create();
                List<ExceptionReminderBean> list = gson.fromJson(result, new TypeToken<List<ExceptionReminderBean>>() {
                }.getType());

                // Plan types "01" to "04" fill the inbound, outbound, move and PDI counters; other
                // types are ignored and counters with no entry keep their old text.
                if (list != null && list.size() > 0) {
                    for (ExceptionReminderBean e : list) {
                        switch (e.getPlanType()) {
                            case "01":
                                tvInstoreCount.setText(e.getQty() + "");
                                break;
                            case "02":
                                tvOutstoreCount.setText(e.getQty() + "");
                                break;
                            case "03":
                                tvMoveCount.setText(e.getQty() + "");
                                break;
                            case "04":
                                tvPdiCount.setText(e.getQty() + "");
                                break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(msg);
            }

            @Override
            public void onFinish() {
                dismissDialog();
            }
        });
    }

    private void showAlert(String msg) {
        // The dialog cannot be cancelled by Back or outside taps, only by its single button, whose
        // text is enlarged to 20 after show() since the button exists only then.
        new AlertDialog.Builder(this)
                .setTitle("标题")
                .setMessage(msg)
                .setNegativeButton("确定", null)
                .setCancelable(false)
                .show()
                .getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(20.f);
    }

    /**
     * Checks that the face API token and captured image exist, then runs the search on a new
     * thread because the HTTP call blocks.
     */
    private void baiduFaceSearch() {
        Log.i("RESPONSE", "百度人脸");
        if (VtApp.baiduToken == null) {
            ToastUtil.showToast("获取百度授权失败，请稍后重试");
            return;
        }
        if (VtApp.baiduLiveBase64Img == null) {
            ToastUtil.showToast("人脸采集出错，请重新采集");
            return;
        }
        Runnable runnable;
        runnable = new Runnable() {
            @Override
            public void run() {
                faceSearch();
            }
        };
        // Work started here runs off the main thread; faceSearch and baiduFaceAdd therefore
        // prepare a Looper before showing toasts or dialogs.
        new Thread(runnable).start();
    }

    /**
     * Searches the face set for the captured face; no match leads to registration, a match is
     * reported as already registered to this user or to another account.
     */
    private void faceSearch() {
        Log.i("RESPONSE", "faceSearch");
        String user_id = (String) sharedPreferencesHelper.getSharedPreference("userName", "");
        // The stored user name is both the expected match and the id used when registering.
        if (user_id.isEmpty()) {
            // Looper.prepare lets this worker thread show the toast; Looper.loop then keeps it
            // processing messages and does not return until that looper quits.
            Looper.prepare();
            dismissDialog();
            ToastUtil.showToast("获取用户信息错误，请重新登录后尝试");
            Looper.loop();
            return;
        }
        String url = "https://aip.baidubce.com/rest/2.0/face/v3/search";
        try {
            Log.i("RESPONSE", "result10");
            // Asks for at most one matching user with a match threshold of 85, under normal
            // liveness and quality control, with the image sent as Base64.
            Map<String, Object> map = new HashMap<>();
            map.put("image", VtApp.baiduLiveBase64Img);
            map.put("liveness_control", "NORMAL");
            map.put("group_id_list", "group_dy_main");
            map.put("image_type", "BASE64");
            map.put("quality_control", "NORMAL");
            map.put("max_user_num", 1);
            map.put("match_threshold", 85);
            String param = GsonUtils.toJson(map);
            String accessToken = VtApp.baiduToken;
            String result = HttpUtil.post(url, accessToken, "application/json", param);
            Log.i("RESPONSE", "result12");
            if (result != null && !result.isEmpty()) {
                System.out.println(result);
                Log.i("RESPONSE", result);

                // A non-zero error_code is treated as "no matching face", so the face is
                // registered with baiduFaceAdd.
                if (new JSONObject(result).getInt("error_code") != 0) {
                    baiduFaceAdd();
                } else {
                    Looper.prepare();
                    dismissDialog();
                    BaiduFaceBean baiduFaceResultBean;
                    baiduFaceResultBean = new GsonBuilder().create().fromJson(result, BaiduFaceBean.class);
                    // With error_code 0 the first and only returned user is the match; its id
                    // decides which message is shown.
                    BaiduFaceBean.ResultBean.UserListBean matchedUser = baiduFaceResultBean.getResult().getUser_list().get(0);
                    if (matchedUser.getUser_id().equals(user_id)) {
                        showAlert("人脸已注册，无需重复注册");
                    } else {
                        showAlert("人脸已与账号(" + baiduFaceResultBean.getResult().getUser_list().get(0).getUser_id() + ")绑定，无法重复注册");
                    }
                    Looper.loop();
                }
            } else {
                // An empty or null response is treated as a failed detection and no registration
                // is tried.
                Looper.prepare();
                dismissDialog();
                showAlert("人脸检测失败，请重新尝试");
                Looper.loop();
            }
        } catch (Exception e) {
            Log.i("RESPONSE", e.toString());
            e.printStackTrace();
            // Any exception, including JSON parsing errors or a missing user list, ends with the
            // same toast.
            Looper.prepare();
            dismissDialog();
            ToastUtil.showToast("人脸采集失败，请重新尝试");
            Looper.loop();
        }
    }

    /**
     * Adds the captured face to the face set under the stored user name and reports success or
     * failure in a dialog; called only from faceSearch, on its worker thread.
     */
    private void baiduFaceAdd() {
        Log.i("RESPONSE", "baiduFaceAdd");
        try {
            String url = "https://aip.baidubce.com/rest/2.0/face/v3/faceset/user/add";
            Log.i("RESPONSE", "baiduFaceAdd1");
            Map<String, Object> map = new HashMap<>();
            map.put("image", VtApp.baiduLiveBase64Img);
            map.put("group_id", "group_dy_main");
            // The face record is keyed by the stored user name, the same value faceSearch compares
            // against.
            map.put("user_id", sharedPreferencesHelper.getSharedPreference("userName", ""));
            map.put("user_info", sharedPreferencesHelper.getSharedPreference("userPassword", ""));
            map.put("liveness_control", "NORMAL");
            map.put("image_type", "BASE64");
            map.put("quality_control", "NORMAL");
            String param = GsonUtils.toJson(map);
            String result = HttpUtil.post(url, VtApp.baiduToken, "application/json", param);
            if (result != null && !result.isEmpty()) {
                System.out.println(result);
                Log.i("RESPONSE", result);
                // Any non-zero error_code from the add call is shown as a failed registration.
                if (new JSONObject(result).getInt("error_code") != 0) {
                    Looper.prepare();
                    dismissDialog();
                    showAlert("人脸注册失败，请重新尝试");
                    Looper.loop();
                } else {
                    Looper.prepare();
                    dismissDialog();
                    showAlert("人脸注册成功");
                    Looper.loop();
                }
            } else {
                Looper.prepare();
                dismissDialog();
                showAlert("人脸注册失败，请重新尝试");
                Looper.loop();
            }
        } catch (Exception e) {
            Log.i("RESPONSE", "baiduFaceAdd2");
            Log.i("RESPONSE", e.toString());
            e.printStackTrace();
            Looper.prepare();
            dismissDialog();
            ToastUtil.showToast("人脸采集失败，请重新尝试");
            Looper.loop();
        }
    }


    //开启或取消定时上传点的广播
    class StartPintAlarm extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without extras are ignored; needStart defaults to false, so an extras
            // bundle lacking the flag stops the chain.
            if (intent != null && intent.getExtras() != null) {
                boolean needStart = intent.getExtras().getBoolean("needStart", false);
                if (needStart) {
                    // A repeated start request while the chain runs is dropped, so only one chain
                    // of upload alarms exists.
                    if (isStartPoint) return;
                    isStartPoint = true;
                    alarmPointStart(MainActivity.this);
                } else {
                    isStartPoint = false;
                    // Rebuilds a pending intent equal to the scheduled one (same action, request
                    // code 0), which is what lets cancel remove the pending alarm.
                    Intent intent2 = new Intent("com.fenvatec.yp_zbb.zbb.alarmPointStart");
                    sender = PendingIntent.getBroadcast(MainActivity.this, 0, intent2, 0);
                    am = (AlarmManager) getSystemService(ALARM_SERVICE);
                    if (am != null) {
                        am.cancel(sender);
                    }
                }
            }
        }
    }
}
