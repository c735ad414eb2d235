/*
 * Shows a PDI transfer screen that looks up a vehicle by VIN, displays its task details and lets
 * the user start and then end that task. The VIN can be typed, read by the OCR camera or read by
 * the barcode camera; each path ends in pdiBarge. pdiBarge sends the center id, warehouse id and
 * VIN, stores the reply in outOfStoreBean, fills the info panel and puts the screen back in start
 * mode. The confirm button then calls bargeStart or bargeEnd with the record's id, chosen by the
 * shared type field, and each success flips type and the button label.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.kernal.barcode.activity.BarCodeCamera;
import com.kernal.barcode.sdk.ImportRecogResultMessage;
import com.kernal.smartvision.activity.SmartvisionCameraActivity;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiCallback;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiClient;
import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.mode.OutOfStoreBean;
import com.fenvatec.yp_zbb.zbb.LT.utils.FastClickUtils;
import com.fenvatec.yp_zbb.zbb.LT.utils.ToastUtil;
import com.fenvatec.yp_zbb.zbb.LT.utils.Tools;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.activity.FileUtil;
import com.fenvatec.yp_zbb.zbb.activity.yuyin_zhuan_wenzi.VtApp;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class PDIlightActivity extends BaseMvpActivity {

    @BindView(R.id.tv_vin)
    EditText tvVin;
    @BindView(R.id.tv_orc_scan)
    TextView tvOrcScan;
    @BindView(R.id.ll_ocr_scan)
    LinearLayout llOcrScan;
    @BindView(R.id.tv_vin_scan)
    TextView tvVinScan;
    @BindView(R.id.ll_vin_scan)
    LinearLayout llVinScan;
    @BindView(R.id.tv_content_vin)
    TextView tvContentVin;
    @BindView(R.id.tv_content_store)
    TextView tvContentStore;
    @BindView(R.id.tv_content_src)
    TextView tvContentSrc;
    @BindView(R.id.tv_content_end)
    TextView tvContentEnd;
    @BindView(R.id.tv_content_car_type)
    TextView tvContentCarType;
    @BindView(R.id.tv_content_task_type)
    TextView tvContentTaskType;
    @BindView(R.id.tv_content_confirm)
    TextView tvContentConfirm;
    @BindView(R.id.info_vin)
    LinearLayout infoVin;

    /**
     * Record from the last successful lookup; the confirm button reads its id, so a lookup must
     * succeed before start or end is pressed.
     */
    OutOfStoreBean outOfStoreBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdi_light;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; every request goes straight through ApiClient from this activity.
        return null;
    }

    @Override
    protected void onView() {
        initActionBarView("PDI驳运");
        tvContentConfirm.setText("开始任务");

        // The callback sends whatever text the VIN field holds at that moment to the lookup.
        editWatcher(tvVin, () -> {
            pdiBarge(tvVin.getText().toString());
        });
    }

    @OnClick({R.id.ll_ocr_scan, R.id.ll_vin_scan, R.id.tv_content_confirm})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped, so one gesture cannot open two cameras or send the same
        // request twice.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_ocr_scan:
                // Request code 1 tells onActivityResult to read the OCR result; the camera is
                // given a save file path and the "general" content type.
                Intent intent = new Intent(this, SmartvisionCameraActivity.class);
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "general");
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_vin_scan:
                Intent intentsm = new Intent(this, BarCodeCamera.class);
                // Request code 2 tells onActivityResult to read the barcode extras.
                startActivityForResult(intentsm, 2);
                break;
            case R.id.tv_content_confirm:
                // type 0 sends start and type 1 sends end; other values do nothing.
                if (type == 0) {
                    bargeStart(outOfStoreBean.getId());
                } else if (type == 1) {
                    bargeEnd(outOfStoreBean.getId());
                }
                break;
        }
    }

    /**
     * Task mode: 0 means the next confirm starts the task and 1 means it ends it. Only request
     * success callbacks change it.
     */
    int type = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed camera result is ignored, and the screen keeps its current state.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The recognized text goes through Tools.confrimVin; if isNull reports the
                    // result empty, the user sees a toast and no request is sent.
                    String vin = Tools.confrimVin(data.getStringExtra("RecogResult"));
                    if (isNull(vin)) {
                        ToastUtil.showToast("未识别出正确格式的VIN码");
                        return;
                    }
                    pdiBarge(vin);
                    break;
                case 2:
                    String BarString = data.getStringExtra("BarString");
                    String BarStringType = data.getStringExtra("BarStringType");
                    // An empty or missing barcode type ends handling silently, with no toast.
                    if (BarStringType == null || BarStringType.equals("")) {
                        return;
                    }
                    // The raw barcode string is stored in importRecogResultMessage, with error
                    // code 0, before the VIN check.
                    importRecogResultMessage = new ImportRecogResultMessage();
                    importRecogResultMessage.setErrorException(0);
                    importRecogResultMessage.BarString.add(BarString);
                    vin = Tools.confrimVin(data.getStringExtra("BarString"));
                    if (isNull(vin)) {
                        ToastUtil.showToast("未识别出正确格式的VIN码");
                        return;
                    }
                    pdiBarge(vin);
                    break;

            }
        }
    }

    /**
     * Looks up the transfer record for a VIN and shows it; a failure hides the info panel and
     * shows the server message.
     */
    private void pdiBarge(String vin) {
        disPlayProgress("请稍后...");
        Map map = new HashMap<String, Object>();
        // The ids are stored as preferences with default 0 and parsed from their text form, so a
        // stored 12 becomes "12" and then 12. Non-numeric stored text makes parseInt throw.
        map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        map.put("vin", vin);
        Observable<ResponseBody> observable = ApiClient.getInstence().API().pdiBarge(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                // Every new lookup resets the screen to start mode, even if a task on the previous
                // VIN had been started.
                type = 0;
                tvContentConfirm.setText("开始任务");
                infoVin.setVisibility(View.VISIBLE);
                // Parses the JSON body into the record whose id later drives start and end.
                outOfStoreBean = new GsonBuilder().create().fromJson(result, OutOfStoreBean.class);
                tvContentVin.setText(notNull(outOfStoreBean.getVin()));
                tvContentStore.setText(notNull(outOfStoreBean.getWhName()));
                tvContentSrc.setText(notNull(outOfStoreBean.getSrcBin()));
                tvContentEnd.setText(notNull(outOfStoreBean.getDestBin()));
                tvContentCarType.setText(notNull(outOfStoreBean.getModelName()));
                tvContentTaskType.setText("PDI驳运");
                dismissDialog();
            }

            @Override
            public void onFailure(String msg) {
                dismissDialog();
                infoVin.setVisibility(View.GONE);
                ToastUtil.showToast(msg);
            }

            @Override
            public void onFinish() {
                dismissDialog();
            }
        });
    }

    /**
     * Start or end call keyed by typed: 1 switches to end mode and 2 resets to start mode and
     * hides the panel. Any other value only dismisses the dialog.
     */
    private void pdi(String vin, final int typed) {
        disPlayProgress("请稍后...");
        Map map = new HashMap<String, Object>();
        map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        map.put("vin", vin);
        // typed is sent to the server as the "type" field.
        map.put("type", typed);
        Observable<ResponseBody> observable = ApiClient.getInstence().API().pdi(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                if (typed == 1) {
                    type = 1;
                    tvContentConfirm.setText("结束任务");
                    ToastUtil.showToast("开始任务成功");
                } else if (typed == 2) {
                    type = 0;
                    tvContentConfirm.setText("开始任务");
                    infoVin.setVisibility(View.GONE);
                    ToastUtil.showToast("结束任务成功");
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
     * Starts the task for record id, sending the center and warehouse ids from preferences with
     * it. On success the button becomes "end task".
     */
    private void bargeStart(int id) {
        disPlayProgress("请稍后...");
        Map<String, Integer> map = new HashMap<>();
        map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        map.put("id", id);
        Observable<ResponseBody> observable = ApiClient.getInstence().API().bargeStart(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                type = 1;
                tvContentConfirm.setText("结束任务");
                ToastUtil.showToast("开始任务成功");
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
     * Ends the task, sending only the record id. On success the screen returns to start mode and
     * hides the panel until the next lookup.
     */
    private void bargeEnd(int id) {
        disPlayProgress("请稍后...");
        Map<String, Integer> map = new HashMap<>();
        map.put("id", id);
        Observable<ResponseBody> observable = ApiClient.getInstence().API().bargeEnd(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                type = 0;
                tvContentConfirm.setText("开始任务");
                infoVin.setVisibility(View.GONE);
                ToastUtil.showToast("结束任务成功");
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

}
