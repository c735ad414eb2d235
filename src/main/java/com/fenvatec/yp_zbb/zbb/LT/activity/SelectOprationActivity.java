/*
 * Looks up operation records for one VIN and shows them in a pull-to-refresh list. The VIN comes
 * from the editable field, from an OCR camera screen (request code 1) or from a barcode camera
 * screen (request code 2). Each of these paths ends in bargeRecordQuery, which posts the stored
 * warehouse id and the VIN and, on success, refills the shared list. The adapter holds that same
 * list instance, so the list must be changed in place and followed by notifyDataSetChanged, never
 * reassigned.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.kernal.barcode.activity.BarCodeCamera;
import com.kernal.barcode.sdk.ImportRecogResultMessage;
import com.kernal.smartvision.activity.SmartvisionCameraActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenvatec.yp_zbb.zbb.LT.adapter.SelectOperationAdapter;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiCallback;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiClient;
import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.mode.SelectExceptionBean;
import com.fenvatec.yp_zbb.zbb.LT.utils.FastClickUtils;
import com.fenvatec.yp_zbb.zbb.LT.utils.ToastUtil;
import com.fenvatec.yp_zbb.zbb.LT.utils.Tools;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.activity.FileUtil;
import com.fenvatec.yp_zbb.zbb.activity.yuyin_zhuan_wenzi.VtApp;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class SelectOprationActivity extends BaseMvpActivity {
    EditText tvVin;
    TextView tvOrcScan;
    LinearLayout llOcrScan;
    TextView tvVinScan;
    LinearLayout llVinScan;
    RecyclerView recyclerview;
    SmartRefreshLayout smartRefreshLayout;
    SelectOperationAdapter selectOperationAdapter;
    private int pageSize = 10;
    private int pageNum = 1;
    List<SelectExceptionBean> list = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created; requests go straight through ApiClient from this activity.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_opration;
    }

    @Override
    protected void onView() {
        initActionBarView("操作记录查询");
        // The adapter wraps the list created at field initialisation, so every later clear or
        // addAll on that field is what the RecyclerView shows.
        selectOperationAdapter = new SelectOperationAdapter(list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(selectOperationAdapter);
        smartRefreshLayout.setReboundDuration(300);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                pageNum++;
                bargeRecordQuery(tvVin.getText().toString());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Rows are emptied at once so a pull-to-refresh shows a blank list while the
                // request runs, and pageNum goes back to 1.
                list.clear();
                selectOperationAdapter.notifyDataSetChanged();
                pageNum = 1;
                bargeRecordQuery(tvVin.getText().toString());
            }
        });
        // The callback passed to editWatcher re-runs the query with the field's current text, so a
        // typed VIN is looked up without scanning.
        editWatcher(tvVin, () -> {
            bargeRecordQuery(tvVin.getText().toString());
        });
    }

    public void onViewClicked(View view) {
        // A click is dropped when FastClickUtils reports a double tap, which keeps a second camera
        // screen from opening.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_ocr_scan:
                Intent intent = new Intent(this, SmartvisionCameraActivity.class);
                // The OCR screen gets a path to write its output file and the general content
                // type; its result returns under request code 1.
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "general");
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_vin_scan:
                Intent intentsm = new Intent(this, BarCodeCamera.class);
                startActivityForResult(intentsm, 2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed camera returns are ignored, so the intent extras are read only on
        // RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The raw recognition text goes through Tools.confrimVin; when isNull reports
                    // the result empty, a toast says no valid VIN was found and the field keeps
                    // its old text.
                    String ocr = Tools.confrimVin(data.getStringExtra("RecogResult"));
                    ToastUtil.showToast(ocr);
                    if (isNull(ocr)) {
                        ToastUtil.showToast("未识别出正确格式的VIN码");
                        return;
                    }
                    tvVin.setText(ocr);
                    bargeRecordQuery(tvVin.getText().toString());
                    break;
                case 2:
                    String BarString = data.getStringExtra("BarString");
                    String BarStringType = data.getStringExtra("BarStringType");
                    // A barcode result is handled only when its type is non-null and non-empty;
                    // otherwise nothing happens.
                    if (BarStringType != null && !BarStringType.equals("")) {
                        // The scanned barcode is stored in the inherited importRecogResultMessage
                        // with error code 0 before it is checked as a VIN.
                        importRecogResultMessage = new ImportRecogResultMessage();
                        importRecogResultMessage.setErrorException(0);
                        importRecogResultMessage.BarString.add(BarString);//返回条码数据
                        String vin = Tools.confrimVin(data.getStringExtra("BarString"));
                        if (isNull(vin)) {
                            ToastUtil.showToast("未识别出正确格式的VIN码");
                            return;
                        }
                        tvVin.setText(vin);
                        bargeRecordQuery(tvVin.getText().toString());
                    }
                    break;
            }
        }
    }

    /*根据VIN码查询操作记录*/
    private void bargeRecordQuery(String vin) {
        disPlayProgress("请稍后...");
        Map<String, Object> map = new HashMap<>();
        // The stored warehouse id (default 0) is turned into text and parsed back to an int, so a
        // stored value that is not numeric makes parseInt throw NumberFormatException before any
        // request is sent.
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0) + ""));
        map.put("vin", vin);
        Observable<ResponseBody> observable = ApiClient.getInstence().API().bargeRecordQuery(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String content) {
                // The response body is read as a JSON array of SelectExceptionBean.
                List<SelectExceptionBean> exceptionBead = new GsonBuilder().create().fromJson(content, new TypeToken<List<SelectExceptionBean>>() {
                }.getType());
                // Rows are cleared before adding, so each response replaces the visible rows
                // rather than appending; both the load-more and refresh indicators are closed
                // here.
                list.clear();
                selectOperationAdapter.notifyDataSetChanged();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                smartRefreshLayout.finishRefresh();
                // A null or empty result leaves the list empty and shows a no-data toast; this
                // branch returns without calling dismissDialog, and onFinish also dismisses it.
                if (exceptionBead == null || exceptionBead.size() == 0) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    ToastUtil.showToast("未查询到数据");
                    return;
                }
                list.addAll(exceptionBead);
                selectOperationAdapter.notifyDataSetChanged();
                dismissDialog();
            }

            @Override
            public void onFailure(String msg) {
                // On failure the dialog is closed, both indicators stop and the message passed in
                // is shown.
                dismissDialog();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                smartRefreshLayout.finishRefresh();
                ToastUtil.showToast(msg);
            }

            @Override
            public void onFinish() {
                dismissDialog();
            }
        });
    }
}
