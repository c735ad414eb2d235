/*
 * Screen for starting and ending a PDI task on one vehicle. A VIN typed into tvVin, read by the
 * OCR camera (request 1) or read by the barcode camera (request 2) goes to pdiQuery. pdiQuery
 * posts the centre, warehouse and VIN to the server and fills the vehicle panel from the returned
 * OutOfStoreBean. The confirm button then calls pdi with the VIN from that bean, and the shared
 * field type picks the step: 0 sends request type 1 to start, and 1 sends type 2 with the stored
 * record id to end. A successful start flips type to 1; a successful end resets it to 0 and hides
 * the panel.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.fenvatec.yp_zbb.zbb.LT.wiget.ActionBarView;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.activity.FileUtil;
import com.fenvatec.yp_zbb.zbb.activity.yuyin_zhuan_wenzi.VtApp;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PDI计划
 */
public class PDIplanActivity extends BaseMvpActivity {
    /**
     * These views are filled by PDIplanActivity_ViewBinding from activity_pdi_plan and set back to
     * null by its unbind.
     */
    ActionBarView actionBar;
    EditText tvVin;
    TextView tvOrcScan;
    LinearLayout llOcrScan;
    TextView tvVinScan;
    LinearLayout llVinScan;
    TextView tvContentVin;
    EditText tvCarType;
    TextView tvContentConfirm;
    LinearLayout infoVin;

    /**
     * Task step: 0 means the next confirm starts a task, and 1 means it ends one. It changes only
     * in server success callbacks, so a failed request leaves the step as it was.
     */
    int type = 0;

    /**
     * Vehicle from the last successful pdiQuery. Its vin feeds both pdi calls, and its id is
     * overwritten with the record id returned when a task starts.
     */
    OutOfStoreBean outOfStoreBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdi_plan;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onView() {
        initActionBarView("PDI计划");
        tvContentConfirm.setText("开始任务");

        // Hands the field's current text to pdiQuery whenever the callback given to editWatcher
        // runs.
        editWatcher(tvVin, () -> {
            pdiQuery(tvVin.getText().toString());
        });

    }

    public void onViewClicked(View view) {
        // Drops a click that FastClickUtils judges too close to the previous one, so a double tap
        // cannot open two cameras or send two pdi requests.
        if (FastClickUtils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.ll_ocr_scan:
                Intent intent = new Intent(this, SmartvisionCameraActivity.class);
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "general");
                // Request code 1 marks an OCR result in onActivityResult; the extras pass a save
                // path and the content type "general".
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_vin_scan:
                Intent intentsm = new Intent(this, BarCodeCamera.class);
                startActivityForResult(intentsm, 2);
                break;
            case R.id.tv_content_confirm:
                // Step 0 starts a task with request type 1 and the placeholder id 0, which pdi
                // does not send. Step 1 ends it with request type 2 and the id saved from the
                // start response.
                if (type == 0) {
                    pdi(outOfStoreBean.getVin(), 1, 0);
                } else if (type == 1) {
                    pdi(outOfStoreBean.getVin(), 2, outOfStoreBean.getId());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled camera results are ignored, and the current panel stays as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Tools.confrimVin turns the raw recognised text into a VIN. When isNull
                    // reports it missing, a toast is shown and no request is made.
                    String vin1 = Tools.confrimVin(data.getStringExtra("RecogResult"));
                    if (isNull(vin1)) {
                        ToastUtil.showToast("未识别出正确格式的VIN码");
                        return;
                    }
                    pdiQuery(vin1);
                    break;
                case 2:
                    String BarString = data.getStringExtra("BarString");
                    String BarStringType = data.getStringExtra("BarStringType");
                    // A barcode result without a type is dropped without the VIN toast.
                    if (BarStringType == null || BarStringType.equals("")) {
                        return;
                    }
                    // The raw barcode is recorded in importRecogResultMessage with error code 0.
                    // The VIN is then checked the same way as in the OCR case.
                    importRecogResultMessage = new ImportRecogResultMessage();
                    importRecogResultMessage.setErrorException(0);
                    importRecogResultMessage.BarString.add(BarString);
                    String vin = Tools.confrimVin(data.getStringExtra("BarString"));
                    if (isNull(vin)) {
                        ToastUtil.showToast("未识别出正确格式的VIN码");
                        return;
                    }
                    pdiQuery(vin);
                    break;
            }
        }
    }

    /**
     * centerId and warehouseId come from shared preferences with default 0 and are parsed to ints,
     * so the server receives numbers. VtApp.token is sent with every request.
     */
    private void pdiQuery(String vin) {
        disPlayProgress("请稍后...");
        Map map = new HashMap();
        map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        map.put("vin", vin);
        Observable<ResponseBody> observable = ApiClient.getInstence().API().pdiQuery(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                // A new query always returns to the start step and replaces outOfStoreBean, even
                // if a task was started on the previous vehicle.
                type = 0;
                tvContentConfirm.setText("开始任务");
                infoVin.setVisibility(View.VISIBLE);
                outOfStoreBean = new GsonBuilder().create().fromJson(result, OutOfStoreBean.class);
                tvContentVin.setText(notNull(outOfStoreBean.getVin()));
                tvCarType.setText(notNull(outOfStoreBean.getModelName()));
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
     * Sends one task step for vin: typed 1 starts the task, and typed 2 ends it and also carries
     * id. For example, a start sends centerId, whId, vin and type 1; the matching end sends the
     * same plus type 2 and the id the start returned.
     */
    private void pdi(String vin, int typed, int id) {
        disPlayProgress("请稍后...");
        Map map = new HashMap();
        map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        map.put("vin", vin);
        map.put("type", typed);
        if (typed == 2) {
            map.put("id", id);
        }
        Observable<ResponseBody> observable =ApiClient.getInstence().API().pdi(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                if (typed == 1) {
                    try {
                        // The id in the start response is what the later end request must send. If
                        // it cannot be read, the error is printed and the step still moves to 1.
                        outOfStoreBean.setId(new JSONObject(result).getInt("id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    type = 1;
                    tvContentConfirm.setText("结束任务");
                    ToastUtil.showToast("开始任务成功");
                } else if (typed == 2) {
                    type = 0;
                    tvContentConfirm.setText("开始任务");
                    // The bean is kept after an end, but the panel is hidden until the next query.
                    infoVin.setVisibility(View.GONE);
                    ToastUtil.showToast("结束任务成功");
                }
                dismissDialog();
            }

            @Override
            public void onFailure(String msg) {
                dismissDialog();
                // type is not changed here, so the user can press the same button again to retry.
                ToastUtil.showToast(msg);
            }

            @Override
            public void onFinish() {
                dismissDialog();
            }
        });
    }
}
