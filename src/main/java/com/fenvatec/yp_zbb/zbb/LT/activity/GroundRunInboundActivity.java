/*
 * Screen that looks up one barge record by VIN and lets the user start or end it, with a list of
 * warehouse plan tasks loaded at startup. A VIN comes back from one of two camera activities
 * through onActivityResult. It is checked by Tools.confrimVin, written into tvVin and then sent by
 * groundRunningReceiveBarge, which fills the card and sets id and type from the reply. The confirm
 * button calls bargeStart or bargeEnd according to type, and each success flips type so the same
 * button alternates between the two calls. Every request reads warehouseId from shared preferences
 * and sends VtApp.token.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.kernal.barcode.activity.BarCodeCamera;
import com.kernal.barcode.sdk.ImportRecogResultMessage;
import com.kernal.smartvision.activity.SmartvisionCameraActivity;
import com.fenvatec.yp_zbb.zbb.LT.adapter.GroundRunTaskAdapter;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiCallback;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiClient;
import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.mode.GroundRunBarge;
import com.fenvatec.yp_zbb.zbb.LT.mode.GroundRunTask;
import com.fenvatec.yp_zbb.zbb.LT.utils.ToastUtil;
import com.fenvatec.yp_zbb.zbb.LT.utils.Tools;
import com.fenvatec.yp_zbb.zbb.LT.wiget.ActionBarView;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.activity.FileUtil;
import com.fenvatec.yp_zbb.zbb.activity.yuyin_zhuan_wenzi.VtApp;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class GroundRunInboundActivity extends BaseMvpActivity {

    /**
     * These view fields are filled in by GroundRunInboundActivity_ViewBinding, which looks each
     * one up by id.
     */
    ActionBarView actionBar;
    RecyclerView rvTaskList;
    EditText tvVin;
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
     * Backing list shared with the adapter. It is cleared and refilled in place and then notified,
     * so replacing the reference would leave the adapter showing the old list.
     */
    private List<GroundRunTask> list = new ArrayList<>();
    private GroundRunTaskAdapter adapter;
    /**
     * Record id from the most recent successful lookup; it stays null until a lookup returns a
     * record, and bargeStart and bargeEnd both send it.
     */
    private Integer id;
    /**
     * Chooses the confirm action: 1 calls bargeStart, and any other value calls bargeEnd.
     */
    private int type = 1;//1，开始任务；2，结束任务

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ground_run_inbound;
    }

    @Override
    protected void onView() {
        initActionBarView("地跑入库");
        // The adapter is built over the same list instance before the plan request starts, so the
        // request's callback only has to refill the list and notify.
        adapter = new GroundRunTaskAdapter(list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvTaskList.setLayoutManager(layoutManager);
        rvTaskList.setAdapter(adapter);
        getWarehousePlanInfo();
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; each request below is built and posted directly from the activity.
        return null;
    }

    /**
     * Dispatches clicks by view id. The two scan cases start camera activities with request codes
     * 1 and 2, which onActivityResult matches to read the VIN.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_ocr_scan: {
                Intent intent = new Intent(GroundRunInboundActivity.this, SmartvisionCameraActivity.class);
                // The OCR camera is given a save path from FileUtil.getSaveFile and a general
                // content type as extras.
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "general");
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.ll_vin_scan: {
                Intent intentsm = new Intent(GroundRunInboundActivity.this, BarCodeCamera.class);
                startActivityForResult(intentsm, 2);
                break;
            }
            case R.id.tv_content_cancel: {
                // Cancel hides the card and clears the VIN but leaves id and type as they were.
                llCard.setVisibility(View.GONE);
                tvVin.setText("");
                break;
            }
            case R.id.tv_content_confirm: {
                if(type == 1){
                    bargeStart();
                }else{
                    bargeEnd();
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled scan, are ignored for both request
        // codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    // The OCR text comes back in the RecogResult extra and is checked by
                    // Tools.confrimVin. A value that isNull rejects stops here with a message and
                    // leaves the previous VIN in tvVin.
                    String vin = Tools.confrimVin(data.getStringExtra("RecogResult"));
                    ToastUtil.showToast(vin);
                    if (isNull(vin)) {
                        ToastUtil.showToast("未识别出正确格式的VIN码");
                        return;
                    }
                    tvVin.setText(vin);
                    //获取驳车计划信息
                    groundRunningReceiveBarge();
                    break;
                }
                case 2: {
                    String BarString = data.getStringExtra("BarString"); //条码信息
                    String BarStringType = data.getStringExtra("BarStringType");//条形码类型
                    // The barcode path only continues when a barcode type came back; an empty or
                    // missing type does nothing.
                    if (BarStringType != null && !BarStringType.equals("")) {
                        importRecogResultMessage = new ImportRecogResultMessage();
                        //设置错误的异常类型默认正确0
                        importRecogResultMessage.setErrorException(0);
                        importRecogResultMessage.BarString.add(BarString);
                        // The VIN is taken from the BarString extra again rather than from the
                        // local variable; both hold the same extra.
                        String vin = Tools.confrimVin(data.getStringExtra("BarString"));
                        if (isNull(vin)) {
                            ToastUtil.showToast("未识别出正确格式的VIN码");
                            return;
                        }
                        tvVin.setText(vin);
                        //获取驳车计划信息
                        groundRunningReceiveBarge();
                    }
                    break;
                }
            }
        }
    }

    /**
     * 获取调度计划信息
     *
     */
    private void getWarehousePlanInfo() {
        disPlayProgress("请稍后...");
        Map<String, Object> map = new HashMap<>();
        // warehouseId defaults to 0 and goes through toString and parseInt, so whId is 0 when
        // nothing is stored. A stored value that is not an integer string makes parseInt throw
        // NumberFormatException.
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        map.put("planType", "11");
        Observable<ResponseBody> observable = ApiClient.getInstence().API().getWarehousePlanInfo(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                Gson gson = new GsonBuilder().create();
                // The TypeToken keeps the generic element type, so Gson builds a List of
                // GroundRunTask rather than untyped maps.
                Type type = new TypeToken<List<GroundRunTask>>() {
                }.getType();
                List<GroundRunTask> tasks = gson.fromJson(result, type);
                // The list is cleared before the null check, so a reply that parses to null
                // empties the displayed list.
                list.clear();
                if (tasks != null) {
                    list.addAll(tasks);
                }
                adapter.notifyDataSetChanged();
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
     * 获取驳车计划信息
     *
     */
    private void groundRunningReceiveBarge() {
        disPlayProgress("请稍后...");
        Map<String, Object> map = new HashMap<>();
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        // The VIN is read back from the EditText and trimmed, so each caller sets tvVin before
        // calling this method.
        map.put("vin", tvVin.getText().toString().trim());
        Observable<ResponseBody> observable = ApiClient.getInstence().API().groundRunningReceiveBarge(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                Gson gson = new GsonBuilder().create();
                GroundRunBarge groundRunBarge = gson.fromJson(result, GroundRunBarge.class);
                if (groundRunBarge != null) {
                    llCard.setVisibility(View.VISIBLE);
                    // The id is kept for the later bargeStart or bargeEnd request.
                    id = groundRunBarge.getId();
                    tvVin1.setText(groundRunBarge.getVin());
                    tvSrcWhName.setText(groundRunBarge.getWhName());
                    tvDestWhName.setText(groundRunBarge.getDestWhName());
                    tvSrcBin.setText(groundRunBarge.getSrcBin());
                    tvDestBin.setText(groundRunBarge.getDestBin());
                    if(groundRunBarge.getRemarkBin() != null || !"".equals(groundRunBarge.getRemarkBin())){
                        tvRemarkBin.setText(groundRunBarge.getRemarkBin());
                    }
                    // Status "01" selects the start action and "02" the end action. Any other
                    // status leaves type and the button label as the previous record set them.
                    if("01".equals(groundRunBarge.getStatus())){
                        tvContentConfirm.setText("开始任务");
                        type = 1;
                    }else if("02".equals(groundRunBarge.getStatus())){
                        tvContentConfirm.setText("结束任务");
                        type = 2;
                    }
                }else{
                    // A reply that parses to null hides the card, but id keeps the value from any
                    // earlier record.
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

    /**
     * 开始任务
     *
     */
    private void bargeStart() {
        disPlayProgress("请稍后...");
        Map<String, Integer> map = new HashMap<>();
        // centerId is read the same way as warehouseId, defaulting to 0.
        map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        map.put("id", id);
        Observable<ResponseBody> observable = ApiClient.getInstence().API().bargeStart(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                tvContentConfirm.setText("结束任务");
                ToastUtil.showToast("开始任务成功");
                // After a successful start, type 2 makes the next confirm call bargeEnd. For
                // example, status "01" gives type 1; confirm then runs bargeStart, whose success
                // sets type 2; the next confirm runs bargeEnd, whose success sets type back to 1.
                type = 2;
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
     * 结束任务
     *
     */
    private void bargeEnd() {
        disPlayProgress("请稍后...");
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        // The remark is sent exactly as typed, without trimming, and may be empty.
        map.put("remarkBin",  tvRemarkBin.getText().toString());
        Observable<ResponseBody> observable = ApiClient.getInstence().API().bargeEnd(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                tvContentConfirm.setText("开始任务");
                // A successful end resets the screen to its start state: type 1, VIN and remark
                // cleared and card hidden. id is not cleared.
                type = 1;
                tvVin.setText("");
                llCard.setVisibility(View.GONE);
                tvRemarkBin.setText("");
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
