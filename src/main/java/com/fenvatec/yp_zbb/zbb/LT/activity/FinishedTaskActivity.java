/*
 * Lists finished tasks page by page, and can filter them by a VIN that the user types in or scans
 * with a camera. executingBarge posts several values to the server: the centre and warehouse ids
 * from shared preferences, the page number and size, type "2" and the upper-cased VIN. It then
 * appends the returned rows to list, which the adapter shows. onView loads page 1 at once.
 * Pull-to-refresh and any VIN change clear the list and reload page 1, while load-more raises
 * pageNum before it loads. A short page, an empty page or a failed request turns off further
 * load-more.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kernal.barcode.activity.BarCodeCamera;
import com.kernal.smartvision.activity.SmartvisionCameraActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenvatec.yp_zbb.zbb.LT.adapter.FinishedTaskAdapter;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiCallback;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiClient;
import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.mode.IngTaskBean;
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

public class FinishedTaskActivity extends BaseMvpActivity {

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
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartRefreshLayout;
    //列表
    List<IngTaskBean.RowsBean> list = new ArrayList<>();
    //已完成列表适配器
    FinishedTaskAdapter finishedTaskAdapter;
    //每页条数,页码
    private int pageSize = 10, pageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finished_task;
    }

    @Override
    protected void onView() {
        initActionBarView("已完成查询");

        finishedTaskAdapter = new FinishedTaskAdapter(list);
        LinearLayoutManager lm = new LinearLayoutManager(FinishedTaskActivity.this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(lm);
        recyclerview.setAdapter(finishedTaskAdapter);

        smartRefreshLayout.setReboundDuration(300);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(FinishedTaskActivity.this));
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page number is set before the request, because executingBarge reads
                // pageNum when it builds the request map.
                pageNum++;
                executingBarge();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is cleared before the request so that the new page 1 does not get
                // appended after the old rows. resetNoMoreData turns load-more back on after a
                // short page or a failure had turned it off.
                list.clear();
                finishedTaskAdapter.notifyDataSetChanged();
                pageNum = 1;
                refreshLayout.resetNoMoreData();
                executingBarge();
            }
        });

        // A typed or scanned VIN reloads the list from page 1, filtered by it.
        editWatcher(tvVin, () -> {
            list.clear();
            finishedTaskAdapter.notifyDataSetChanged();
            pageNum = 1;
            executingBarge();
        });
        // The first load uses page 1 and whatever text is in the VIN field at that moment.
        executingBarge();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * The request code tells onActivityResult which extra holds the result: code 1 reads
     * RecogResult from the OCR camera, and code 2 reads BarString from the barcode camera.
     */
    private static final int REQUEST_CODE_GENERAL = 1;//表示调用通用文字识别图片
    private static final int REQUEST_CODE_BARCODE = 2;

    @OnClick({R.id.ll_ocr_scan, R.id.ll_vin_scan})
    public void onViewClicked(View view) {
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_ocr_scan:
                // Passes the OCR camera the path from FileUtil.getSaveFile as outputFilePath,
                // along with the content type general. Its recognised text comes back under
                // RecogResult.
                Intent intent = new Intent(FinishedTaskActivity.this, SmartvisionCameraActivity.class);
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "general");
                startActivityForResult(intent, REQUEST_CODE_GENERAL);
                break;
            case R.id.ll_vin_scan:
                Intent intentsm = new Intent(FinishedTaskActivity.this, BarCodeCamera.class);
                startActivityForResult(intentsm, REQUEST_CODE_BARCODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed scan leaves both the VIN field and the list as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The recognised VIN goes into the VIN field, whose watcher reloads the list.
        String vin = Tools.confrimVin(data.getStringExtra(requestCode == REQUEST_CODE_GENERAL ? "RecogResult" : "BarString"));
        // When Tools.confrimVin's result is null by isNull, a toast says no VIN in the right
        // format was recognised. The field then keeps its old text and the list is not reloaded.
        if (isNull(vin)) {
            ToastUtil.showToast("未识别出正确格式的VIN码");
        } else {
            tvVin.setText(vin);
        }
    }

    private void executingBarge() {
        // The progress dialog is closed in onFailure, in onFinish and on a success that returns
        // rows.
        disPlayProgress("请稍后...");
        Map<String, Object> map = new HashMap<>();
        // The stored ids are read with a default of 0 and parsed from their string form, so a
        // missing preference sends 0. A stored value that is not an integer makes parseInt throw.
        map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("type", "2");
        // The VIN is sent upper-cased, so text typed in lower case is sent in upper case. An empty
        // field sends an empty string.
        map.put("vin", tvVin.getText().toString().toUpperCase());
        Observable<ResponseBody> observable = ApiClient.getInstence().API().executingBarge(map, VtApp.token);
        post(observable, new ApiCallback(FinishedTaskActivity.this) {
            @Override
            public void onSuccess(String result) {
                // finishRefresh runs on both success and failure, so the pull-to-refresh spinner
                // stops either way.
                smartRefreshLayout.finishRefresh();
                Gson g = new GsonBuilder().create();
                IngTaskBean ingTaskBean = g.fromJson(result, IngTaskBean.class);
                // A null result or an empty page turns off load-more and shows a toast saying no
                // finished data was found. On a later page, this means the page before it was the
                // last one.
                if (ingTaskBean == null || ingTaskBean.getRows().size() == 0) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    ToastUtil.showToast("未查询到已完成的数据");
                } else {
                    list.addAll(ingTaskBean.getRows());
                    finishedTaskAdapter.notifyDataSetChanged();
                    // A page shorter than pageSize is treated as the last one. With pageSize 10, a
                    // page of 7 rows ends paging. A page of exactly 10 rows keeps load-more on,
                    // and the next pull asks for pageNum plus one.
                    if (ingTaskBean.getRows().size() < pageSize) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefreshLayout.finishLoadMore();
                    }
                    dismissDialog();
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissDialog();
                smartRefreshLayout.finishRefresh();
                // A failure also turns off load-more. Only a pull-to-refresh turns it back on,
                // through resetNoMoreData.
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                ToastUtil.showToast(msg);
            }

            @Override
            public void onFinish() {
                dismissDialog();
            }
        });
    }
}
