/*
 * Runs a single vehicle barge task screen: the user gets a VIN by typing it, scanning a barcode or
 * photographing it for OCR, picks an operation type and a source zone, and presses confirm to
 * start, then picks a destination and presses confirm again to end. On open it loads per-type task
 * counts, the zone list and any unfinished plan, and a loaded plan puts the screen straight into
 * the started state. Confirm goes through validation, a GPS check (opening system settings if
 * needed), a one-shot location fix, and then saveBargePlan with type "02" (start) or "03" (end).
 * The fields isStart, liuZhouShorBargeBean, srcZoneId, destZoneId and oprationType carry the task
 * state between these steps and stay in step with the text views.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.google.gson.GsonBuilder;
import com.kernal.barcode.activity.BarCodeCamera;
import com.kernal.barcode.sdk.ImportRecogResultMessage;
import com.kernal.smartvision.activity.SmartvisionCameraActivity;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiCallback;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiClient;
import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.mode.LiuZhouShorBargeBean;
import com.fenvatec.yp_zbb.zbb.LT.mode.LiuzhouTaskAcountBean;
import com.fenvatec.yp_zbb.zbb.LT.mode.TypeBean;
import com.fenvatec.yp_zbb.zbb.LT.utils.FastClickUtils;
import com.fenvatec.yp_zbb.zbb.LT.utils.ToastUtil;
import com.fenvatec.yp_zbb.zbb.LT.utils.Tools;
import com.fenvatec.yp_zbb.zbb.LT.wiget.ActionBarView;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.activity.FileUtil;
import com.fenvatec.yp_zbb.zbb.activity.yuyin_zhuan_wenzi.VtApp;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.ResponseBody;

public class LiuZhouShotBargeActivity extends BaseMvpActivity {

    @BindView(R.id.actionBar)
    ActionBarView actionBar;
    @BindView(R.id.ll_vin_scan)
    LinearLayout llVinScan;
    @BindView(R.id.ll_ocr_scan)
    LinearLayout llOcrScan;
    @BindView(R.id.tv_confrim)
    TextView tvConfrim;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_src)
    TextView tvSrc;
    @BindView(R.id.ll_dest_location)
    LinearLayout llDestLocation;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.tv_vin)
    EditText tvVin;
    @BindView(R.id.tv_vin_scan)
    TextView tvVinScan;
    @BindView(R.id.tv_orc_scan)
    TextView tvOrcScan;
    @BindView(R.id.tv_content_vin)
    TextView tvContentVin;
    @BindView(R.id.info_vin)
    View infoVin;
    @BindView(R.id.tv_acount_gongjun)
    TextView tvAcountYiwei;
    @BindView(R.id.tv_acount_chezi)
    TextView tvAcountDipao;
    @BindView(R.id.tv_acount_dipao)
    TextView tvAcountFanxiu;
    @BindView(R.id.tv_acount_fache)
    TextView tvAcountBeiche;
    @BindView(R.id.tv_acount_shouche)
    TextView tvAcountShouche;
    @BindView(R.id.et_lon)
    EditText etLon;
    /**
     * False means the next confirm starts a task and needs a source zone; true means it ends the
     * task and needs a destination zone. It is set by a loaded plan or a successful start, and
     * cleared by a VIN edit, a scan or a successful end.
     */
    boolean isStart = false;
    /**
     * Unfinished plan loaded by findBargePlan, whose id is sent as bargeId. A successful start
     * does not set it, so a task started on this screen ends with an empty bargeId unless the plan
     * was loaded on open.
     */
    LiuZhouShorBargeBean liuZhouShorBargeBean;

    /**
     * Zone ids come from the picker or the loaded plan, and 0 means none chosen; saveBargePlan
     * sends a destZoneId of 0 as an empty string.
     */
    public int srcZoneId;
    public int destZoneId;
    /**
     * Holds the code of the chosen typeList entry (for example "05"), or the planType of a loaded
     * plan.
     */
    public String oprationType;

    /**
     * Filled by binQuery and read by index in showArea, so picker positions line up with this
     * list's order.
     */
    private List<TypeBean> areaList = new ArrayList<>();
    private List<TypeBean> typeList = new ArrayList<>();


    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; every request goes straight through ApiClient and the inherited
        // post helper.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_liuzhou_short_barge;
    }

    @Override
    protected void onView() {
        initActionBarView("柳州驳运");
        tvConfrim.setText("开始任务");
        // These fixed code/name pairs are the only operation types the type picker offers.
        typeList.add(new TypeBean("03", "移位"));
        typeList.add(new TypeBean("05", "地跑"));
        typeList.add(new TypeBean("07", "返厂返修"));
        typeList.add(new TypeBean("08", "发运备车"));
        typeList.add(new TypeBean("09", "收车驳运"));
        // The three loads are started together, and each shows or dismisses the shared progress
        // dialog on its own. findBargePlan may overwrite the type, zones and state fields if a
        // plan is still open.
        liuZhouCountBargeType();
        binQuery("1");
        findBargePlan();
        // Any edit of the VIN drops back to a fresh not-started task. Because the type and zone
        // texts are cleared, confirm's checks force new picks before the next start.
        editWatcher(tvVin, () -> {
            isStart = false;
            liuZhouShorBargeBean = null;
            tvConfrim.setText("开始任务");
            tvContentVin.setText(tvVin.getText().toString());
            tvSrc.setText("");
            tvEnd.setText("");
            tvType.setText("");
            infoVin.setVisibility(View.VISIBLE);
        });

    }

    @OnClick({R.id.ll_vin_scan, R.id.ll_ocr_scan, R.id.tv_confrim, R.id.tv_type, R.id.tv_src, R.id.tv_end})
    public void onViewClicked(View view) {
        // Drops taps that come too close together, so one press cannot trigger two location fixes
        // and two save requests.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_vin_scan:
                Intent intentsm = new Intent(LiuZhouShotBargeActivity.this, BarCodeCamera.class);
                // Request code 2 is read in onActivityResult as a barcode result.
                startActivityForResult(intentsm, 2);
                break;
            case R.id.ll_ocr_scan:
                Intent intentorcout = new Intent(this, SmartvisionCameraActivity.class);//启动自定义相机activity
                // Request code 1 is the OCR result. The camera writes its image to the app's save
                // file path passed here.
                intentorcout.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intentorcout.putExtra("contentType", "general");
                startActivityForResult(intentorcout, 1);
                break;

            case R.id.tv_confrim:
                // The operation type is required for both start and end.
                if (isNull(tvType.getText().toString())) {
                    ToastUtil.showToast("请选择操作类型");
                    return;
                }
                // Which zone is required depends on the stage: the source before starting, the
                // destination before ending.
                if (!isStart) {
                    if (isNull(tvSrc.getText().toString())) {
                        ToastUtil.showToast("请选择出发库区");
                        return;
                    }
                } else {
                    if (isNull(tvEnd.getText().toString())) {
                        ToastUtil.showToast("请选择目的库区");
                        return;
                    }
                }
                // The save request itself is only sent from the location callback, once a fix
                // arrives.
                startLocation();
                break;
            case R.id.tv_src:
                showArea(tvSrc, true);
                break;
            case R.id.tv_end:
                showArea(tvEnd, false);
                break;
            case R.id.tv_type:
                showType(tvType);
                break;
        }
    }


    public void startLocation() {
        // If GPS is off, the settings screen is opened with request code 0, and a return through
        // onActivityResult calls this method again.
        if (gpsIsOpen()) { //gps已打开
            getLocationOnce();
        } else {
            //gps开关未打开，调用enableGps()转入GPS设置界面
            enableGps();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so cancelled scans leave the screen as it was.
        if (resultCode == RESULT_OK) {// 如果结果返回是成功的
            switch (requestCode) {
                case 0:  //GPS成功返回
                    // Checking again here means that if GPS is still off, the settings screen
                    // opens once more.
                    startLocation();
                    break;
                case 1://ocr
                    // Tools.confrimVin turns the raw OCR text into a VIN, and a value that isNull
                    // rejects leaves the current task untouched.
                    String vin = Tools.confrimVin(data.getStringExtra("RecogResult"));
                    if (isNull(vin)) {
                        ToastUtil.showToast("未识别出正确格式的VIN码");
                        return;
                    }
                    // A new VIN resets to the not-started state and clears the type and zone
                    // texts, just as a manual edit does.
                    isStart = false;
                    tvConfrim.setText("开始任务");
                    tvVin.setText(vin);
                    tvContentVin.setText(vin);
                    tvSrc.setText("");
                    tvEnd.setText("");
                    tvType.setText("");
                    infoVin.setVisibility(View.VISIBLE);
                    break;
                case 2://扫码
                    String BarString = data.getStringExtra("BarString");
                    String BarStringType = data.getStringExtra("BarStringType");
                    // A result with no barcode type is skipped silently.
                    if (BarStringType != null && !BarStringType.equals("")) {
                        // Stores the raw barcode text in importRecogResultMessage with error code
                        // 0 before checking the VIN.
                        importRecogResultMessage = new ImportRecogResultMessage();
                        importRecogResultMessage.setErrorException(0);
                        importRecogResultMessage.BarString.add(BarString);
                        String vin1 = Tools.confrimVin(data.getStringExtra("BarString"));
                        if (isNull(vin1)) {
                            ToastUtil.showToast("未识别出正确格式的VIN码");
                            return;
                        }
                        isStart = false;
                        tvConfrim.setText("开始任务");
                        tvVin.setText(vin1);
                        tvSrc.setText("");
                        tvEnd.setText("");
                        tvType.setText("");
                        tvContentVin.setText(vin1);
                        infoVin.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Opens a single-column picker over areaList. For example, picking index 2 with isSrc true
     * sets srcZoneId to areaList.get(2).getId() and shows that zone's name in textView. If
     * binQuery loaded nothing, the picker is empty.
     */
    public void showArea(TextView textView, boolean isSrc) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String areaName = areaList.get(options1).getName();
                if (isSrc) {
                    srcZoneId = areaList.get(options1).getId();
                } else {
                    destZoneId = areaList.get(options1).getId();
                }
                textView.setText(areaName);
            }
        }).build();
        pvOptions.setPicker(areaList);
        pvOptions.show();
    }

    /**
     * The picked entry sets both the shown name and oprationType, which saveBargePlan later sends
     * as planType.
     */
    public void showType(TextView textView) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String typeName = typeList.get(options1).getName();
                oprationType = typeList.get(options1).getCode();
                textView.setText(typeName);
            }
        }).build();
        pvOptions.setPicker(typeList);
        pvOptions.show();
    }

    /**
     * Also caches locationManager as a side effect. Returns false when the location service is
     * unavailable.
     */
    public boolean gpsIsOpen() {
        return (locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE)) != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private LocationManager locationManager;

    /**
     * Opens the location settings only when GPS is off, using request code 0 so the return path
     * retries startLocation.
     */
    public void enableGps() {
        if (((locationManager = (LocationManager)
                this.getSystemService(Context.LOCATION_SERVICE)) != null && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Loads the zone list for the stored centre and warehouse. The preference values, which
     * default to 0, go through toString and parseInt, so the stored values must read as whole
     * numbers.
     */
    private void binQuery(String type) {
        disPlayProgress("请稍后...");
        Map map = new HashMap<>();
        map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        map.put("type", type);
        map.put("source", "O");
        Observable<ResponseBody> observable = ApiClient.getInstence().API().binQuery(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                List<TypeBean> list = new GsonBuilder().create().fromJson(result, new TypeToken<List<TypeBean>>() {
                }.getType());
                // An empty or missing reply leaves areaList unchanged, so the zone picker keeps
                // any earlier entries or stays empty.
                if (list == null || list.size() == 0) {
                    ToastUtil.showToast("未查询到库位信息");
                    return;
                }
                areaList.clear();
                areaList.addAll(list);
                // The dialog is dismissed again in onFinish, so each path closes the progress
                // dialog.
                dismissDialog();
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

    /**
     * 查询各类驳运任务数量
     */
    private void liuZhouCountBargeType() {
        // Called on open and again after each successful end, so the five counters reflect
        // finished tasks.
        disPlayProgress("请稍后...");
        Observable<ResponseBody> observable = ApiClient.getInstence().API().liuZhouCountBargeType(VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                LiuzhouTaskAcountBean liuzhouTaskAcountBean = new GsonBuilder().create().fromJson(result, LiuzhouTaskAcountBean.class);
                if (liuzhouTaskAcountBean != null) {
                    // The "" + prefix turns each numeric count into text for setText.
                    tvAcountYiwei.setText("" + liuzhouTaskAcountBean.getYiWeiBoYunNum());
                    tvAcountDipao.setText("" + liuzhouTaskAcountBean.getDiPaoBoYunNum());
                    tvAcountFanxiu.setText("" + liuzhouTaskAcountBean.getFanChangFanXiuNum());
                    tvAcountBeiche.setText("" + liuzhouTaskAcountBean.getFaYunBeiCheNum());
                    tvAcountShouche.setText("" + liuzhouTaskAcountBean.getShouCheBoYunNum());
                }
                dismissDialog();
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

    /**
     * 查询驳运任务
     */
    private void findBargePlan() {
        Map map = new HashMap<>();
        // Unlike binQuery, the warehouse id is sent as the raw stored preference value, without
        // being parsed.
        map.put("whId", sharedPreferencesHelper.getSharedPreference("warehouseId", 0));
        Observable<ResponseBody> observable = ApiClient.getInstence().API().findBargePlan(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                List<LiuZhouShorBargeBean> liuZhouShorBargeBeans = new GsonBuilder().create().fromJson(result, new TypeToken<List<LiuZhouShorBargeBean>>() {
                }.getType());
                // Only the first returned plan is used. The screen takes that plan's VIN, type,
                // zones and ids and switches to the end stage, mirroring the start-success branch
                // of saveBargePlan.
                if (liuZhouShorBargeBeans != null && liuZhouShorBargeBeans.size() > 0) {
                    liuZhouShorBargeBean = liuZhouShorBargeBeans.get(0);
                    tvContentVin.setText(liuZhouShorBargeBean.getVin());
                    tvType.setText(liuZhouShorBargeBean.getPlanTypeName());
                    oprationType = liuZhouShorBargeBean.getPlanType();
                    tvSrc.setText(liuZhouShorBargeBean.getSrcZoneName());
                    tvEnd.setText(liuZhouShorBargeBean.getDestZoneName());
                    srcZoneId = liuZhouShorBargeBean.getSrcZoneId();
                    destZoneId = liuZhouShorBargeBean.getDestZoneId();
                    infoVin.setVisibility(View.VISIBLE);
                    llDestLocation.setVisibility(View.VISIBLE);
                    llVinScan.setEnabled(false);
                    llOcrScan.setEnabled(false);
                    tvConfrim.setText("结束任务");
                    isStart = true;
                }

                dismissDialog();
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

    /**
     * @param type    02开始,03结束
     */
    private void saveBargePlan(final String type, String bargeId, double lat, double lon) {
        // The VIN is read from tvContentVin, the summary view that scans, edits and loaded plans
        // fill in, not from the input field.
        Map map = new HashMap<>();
        map.put("vin", tvContentVin.getText().toString());
        map.put("centerId", sharedPreferencesHelper.getSharedPreference("centerId", 0));
        map.put("whId", sharedPreferencesHelper.getSharedPreference("warehouseId", 0));
        map.put("type", type);
        map.put("planType", oprationType);
        // bargeId is only added when non-empty, so a task with no loaded plan sends no bargeId
        // key.
        if (!isNull(bargeId)) {
            map.put("bargeId", bargeId);
        }

        map.put("srcZoneId", srcZoneId + "");
        // For example, a start with source 12 and no destination sends srcZoneId "12" and
        // destZoneId "".
        map.put("destZoneId", destZoneId != 0 ? destZoneId + "" : "");
        map.put("longitude", lon);
        map.put("latitude", lat);
        Observable<ResponseBody> observable = ApiClient.getInstence().API().saveBargePlan(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                // type is compared with the value passed in, not with isStart, because isStart
                // changes here.
                if ("02".equals(type)) {// 开始
                    isStart = true;
                    ToastUtil.showToast("驳运开始成功");
                    llDestLocation.setVisibility(View.VISIBLE);
                    llVinScan.setEnabled(false);
                    llOcrScan.setEnabled(false);
                    // Clearing destZoneId means an end request carries a destination id only if
                    // one is picked after starting.
                    destZoneId = 0;
                    tvConfrim.setText("结束任务");
                } else {
                    // A successful end clears every field, re-enables scanning and hides the
                    // destination row, so the next VIN starts from scratch. It then refreshes the
                    // task counts.
                    isStart = false;
                    liuZhouShorBargeBean = null;
                    ToastUtil.showToast("驳运结束成功");
                    tvConfrim.setText("开始任务");
                    infoVin.setVisibility(View.GONE);
                    llVinScan.setEnabled(true);
                    llOcrScan.setEnabled(true);
                    llDestLocation.setVisibility(View.GONE);
                    tvContentVin.setText("");
                    srcZoneId = 0;
                    destZoneId = 0;
                    tvSrc.setText("");
                    tvVin.setText("");
                    tvEnd.setText("");
                    tvType.setText("");
                    liuZhouCountBargeType();

                }
                dismissDialog();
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

    //声明AMapLocationClient类对象
    AMapLocationClient client = null;

    /**
     * 高德获取位置
     */
    public void getLocationOnce() {
        // The progress dialog opened here is closed on the failure paths below, or by
        // saveBargePlan's callbacks on success.
        disPlayProgress("请稍后...");
        try {
            //初始化定位
            client = new AMapLocationClient(this);
            //定位初始化
            AMapLocationClientOption option = new AMapLocationClientOption();
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Asks for one fresh, high-accuracy fix with mock locations refused, caching off and a
            // 20000 ms network timeout.
            option.setOnceLocationLatest(true);
            option.setOnceLocation(true);
            option.setNeedAddress(true);
            option.setMockEnable(false);
            option.setHttpTimeOut(20000);
            option.setLocationCacheEnable(false);
            //给定位客户端对象设置定位参数
            client.setLocationOption(option);
            client.setLocationListener((aMapLocation) -> {
                // Stops the client as soon as any callback arrives, because only one fix is
                // wanted.
                client.stopLocation();
                // A null result or a latitude or longitude of exactly 0 is treated as no fix. The
                // client is destroyed so the next press builds a new one.
                if (aMapLocation == null || 0 == aMapLocation.getLatitude() || 0 == aMapLocation.getLatitude() || 0 == aMapLocation.getLongitude() || 0 == aMapLocation.getLongitude()) {
                    client.onDestroy();
                    ToastUtil.showToast("未获取到经纬度信息，请重试");
                    dismissDialog();
                    return;
                }

                // isStart picks "02" (start) or "03" (end). The loaded plan's id goes in as
                // bargeId, or an empty string that saveBargePlan leaves out.
                if (!isStart) {
                    if (liuZhouShorBargeBean != null) {
                        saveBargePlan("02", liuZhouShorBargeBean.getId() + "", aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    } else {
                        saveBargePlan("02", "", aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    }
                } else {
                    if (liuZhouShorBargeBean != null) {
                        saveBargePlan("03", liuZhouShorBargeBean.getId() + "", aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    } else {
                        saveBargePlan("03", "", aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    }
                }
                // The client is destroyed after the request is queued. Each confirm creates its
                // own AMapLocationClient.
                client.stopLocation();
                client.onDestroy();
            });

            //启动定位
            client.startLocation();
        } catch (Exception e) {
            // Any exception while setting up the client shows a retry toast and closes the dialog
            // without sending a request.
            ToastUtil.showToast("获取经纬度出错，请重试");
            dismissDialog();
        }

    }
}
