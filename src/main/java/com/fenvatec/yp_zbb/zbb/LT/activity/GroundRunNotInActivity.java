/*
 * Lets the user capture a VIN by OCR camera or barcode scanner and look up the matching transfer
 * plan for the current warehouse. It shows that plan in a card and starts or finishes the task
 * from it. onActivityResult normalises the captured text with Tools.confrimVin and, when valid,
 * fills tvVin and calls groundRunningReceiveBarge. The lookup stores the plan id and sets type
 * from the plan status. The confirm button then calls bargeStart or bargeEnd according to type,
 * and each success flips type, so one button toggles between the two requests. The view fields and
 * onClick are wired by GroundRunNotInActivity_ViewBinding.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.app.Activity;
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
import com.fenvatec.yp_zbb.zbb.LT.mode.GroundRunBarge;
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

public class GroundRunNotInActivity extends BaseMvpActivity {
    ActionBarView actionBar;
    EditText tvVin;
    LinearLayout llOcrScan;
    TextView tvVinScan;
    TextView tvVin1;
    TextView tvSrcWhName;
    TextView tvDestWhName;
    TextView tvSrcBin;
    TextView tvDestBin;
    EditText tvRemarkBin;
    TextView tvContentCancel;
    TextView tvContentConfirm;
    LinearLayout llCard;

    /**
     * Set only by a successful lookup and sent by both the start and end requests; it is null
     * until the first lookup succeeds.
     */
    private Integer id;
    // 当前状态,1开始任务,2结束任务
    private int type = 1;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ground_run_not_in;
    }

    @Override
    protected void onView() {
        initActionBarView("非收入库");
    }

    /**
     * Reached through the listeners installed by the binding class. The request codes 1 and 2 used
     * here must match the cases in onActivityResult.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_ocr_scan://车架号扫描控件识别
                Intent intent = new Intent(this, SmartvisionCameraActivity.class);
                // The OCR screen gets a save path from FileUtil.getSaveFile and content type
                // "general". Its text comes back in the "RecogResult" extra.
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "general");
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_vin_scan:// 车架号扫码
                Intent intentsm = new Intent(this, BarCodeCamera.class);
                startActivityForResult(intentsm, 2);
                break;
            // Cancel hides the card and clears the VIN but leaves id and type unchanged.
            case R.id.tv_content_cancel:
                // 取消
                llCard.setVisibility(View.GONE);
                tvVin.setText("");
                break;
            case R.id.tv_content_confirm:
                // 确认
                if (type == 1) { //开始任务
                    bargeStart();
                } else {  //结束任务
                    bargeEnd();
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled camera, are ignored.
        if (Activity.RESULT_OK == resultCode) {
            String vin;
            switch (requestCode) {
                case 1: //ocr识别
                    vin = Tools.confrimVin(data.getStringExtra("RecogResult"));
                    ToastUtil.showToast(vin);
                    // When isNull rejects the normalised value, only a toast is shown and no
                    // lookup request is sent.
                    if (isNull(vin)) {
                        ToastUtil.showToast("未识别出正确格式的VIN码");
                        return;
                    }
                    tvVin.setText(vin);
                    groundRunningReceiveBarge();
                    break;
                case 2: //条码扫码
                    String BarString = data.getStringExtra("BarString");
                    String BarStringType = data.getStringExtra("BarStringType");
                    // A barcode result with a null or empty type is dropped without any message.
                    if (BarStringType == null || BarStringType.equals("")) {
                        return;
                    }
                    // The scanned text is also recorded in importRecogResultMessage with error
                    // value 0 before the VIN check.
                    importRecogResultMessage = new ImportRecogResultMessage();
                    importRecogResultMessage.setErrorException(0);
                    importRecogResultMessage.BarString.add(BarString);
                    vin = Tools.confrimVin(data.getStringExtra("BarString"));
                    if (isNull(vin)) {
                        ToastUtil.showToast("未识别出正确格式的VIN码");
                        return;
                    }
                    tvVin.setText(vin);
                    groundRunningReceiveBarge();
                    break;
            }
        }
    }

    //根据车架号获取驳船运输车辆信息
    private void groundRunningReceiveBarge() {
        // The progress dialog is dismissed in onSuccess, onFailure and onFinish, so it closes
        // whichever callback runs.
        disPlayProgress("请稍后...");
        Map<String, Object> map = new HashMap<>();
        // The warehouse id comes from shared preferences with default 0, is converted by toString
        // and parseInt, and is sent with the trimmed VIN.
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        map.put("vin", tvVin.getText().toString().trim());
        Observable<ResponseBody> observable = ApiClient.getInstence().API().nonReceivingReceiveBarge(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                // Gson yields null for an empty or "null" body. That case takes the else branch,
                // which hides the card and reports that no plan was found.
                GroundRunBarge groundRunBarge = new GsonBuilder().create().fromJson(result, GroundRunBarge.class);
                if (groundRunBarge != null) {
                    llCard.setVisibility(View.VISIBLE);
                    id = groundRunBarge.getId();
                    tvVin1.setText(groundRunBarge.getVin());
                    tvSrcWhName.setText(groundRunBarge.getWhName());
                    tvDestWhName.setText(groundRunBarge.getDestWhName());
                    tvSrcBin.setText(groundRunBarge.getSrcBin());
                    tvDestBin.setText(groundRunBarge.getDestBin());
                    if (groundRunBarge.getRemarkBin() != null || !"".equals(groundRunBarge.getRemarkBin())) {
                        //显示备注库位
                        tvRemarkBin.setText(groundRunBarge.getRemarkBin());
                    }
                    // Status "01" sets the button to start and type 1, and "02" sets it to end and
                    // type 2. Any other status leaves type and the button text from before.
                    if ("01".equals(groundRunBarge.getStatus())) { //未执行
                        tvContentConfirm.setText("开始任务");
                        type = 1;
                    } else if ("02".equals(groundRunBarge.getStatus())) { //进行中
                        tvContentConfirm.setText("结束任务");
                        type = 2;
                    }
                } else {
                    llCard.setVisibility(View.GONE);
                    ToastUtil.showToast("未查询到驳运计划");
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

    //开始任务
    private void bargeStart() {
        disPlayProgress("请稍后...");
        Map<String, Integer> map = new HashMap<>();
        // centerId and whId are read from preferences with default 0, the same way the lookup
        // reads whId.
        map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        map.put("id", id);
        Observable<ResponseBody> observable = ApiClient.getInstence().API().bargeStart(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                //切换到结束任务
                tvContentConfirm.setText("结束任务");
                ToastUtil.showToast("开始任务成功");
                // With type 2, the next confirm calls bargeEnd on the same id without another
                // lookup.
                type=2;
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

    private void bargeEnd() {
        disPlayProgress("请稍后...");
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        // The remark is sent exactly as it stands in the field, untrimmed, including any edit the
        // user made after the lookup filled it.
        map.put("remarkBin", tvRemarkBin.getText().toString());
        Observable<ResponseBody> observable = ApiClient.getInstence().API().bargeEnd(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                //切换到开始任务
                type = 1;
                // After a successful end, the VIN and remark are cleared and the card is hidden,
                // so the next task needs a new scan; type is back to 1.
                tvVin.setText("");
                tvRemarkBin.setText("");
                llCard.setVisibility(View.GONE);
                ToastUtil.showToast("结束任务成功", true);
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
