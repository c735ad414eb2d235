/*
 * Shows the in-progress task list as pages from executingBarge, filtered by the stored center and
 * warehouse and by the VIN field, with pull-to-refresh and load-more. The VIN can be typed, read
 * by the OCR camera or read by the barcode camera. Row actions come back through
 * confrimClickListenner, which either calls bargeEnd directly or first shows a popup to choose
 * between bargeEnd and bargeSplit. All of these share list, the adapter's backing list: paging
 * appends to it, refreshes clear it, and a successful end or split removes one row by position.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kernal.barcode.activity.BarCodeCamera;
import com.kernal.smartvision.activity.SmartvisionCameraActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenvatec.yp_zbb.zbb.LT.adapter.IngTaskAdapter;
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

/**
 * 执行中订单
 */
public class IngTaskActivity extends BaseMvpActivity {
    EditText tvVin;
    TextView tvOrcScan;
    LinearLayout llOcrScan;
    TextView tvVinScan;
    LinearLayout llVinScan;
    RecyclerView recyclerview;
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Also marks the last page: a response with fewer rows than this disables load-more.
     */
    private int pageSize = 10;
    /**
     * One-based page index; load-more increments it and every reload resets it to 1.
     */
    private int pageNum = 1;
    /**
     * The adapter holds this same instance, so it is only changed in place and never reassigned.
     * Row positions from the adapter index into it.
     */
    List<IngTaskBean.RowsBean> list=new ArrayList<>();
    IngTaskAdapter ingTaskAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_ing_task;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; each request goes straight through the inherited post.
        return null;
    }

    @Override
    protected void onView() {
        initActionBarView("执行中查询");
        // The listener is handed to the adapter so that row actions reach confrim with a position
        // and a type code.
        ingTaskAdapter=new IngTaskAdapter(list,confrimClickListenner);
        //创建布局管理
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(lm);
        recyclerview.setAdapter(ingTaskAdapter);
        smartRefreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page is requested and its rows are appended in onSuccess.
                pageNum++;
                executingBarge();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing before the reset makes page 1 replace the list instead of being
                // appended to the old rows.
                list.clear();
                ingTaskAdapter.notifyDataSetChanged();
                pageNum=1;
                executingBarge();
            }
        });
        // A typed or scanned VIN reloads the list from page 1, filtered by it.
        editWatcher(tvVin, () -> {
            list.clear();
            ingTaskAdapter.notifyDataSetChanged();
            pageNum = 1;
            executingBarge();
        });
        // Initial load of page 1 with whatever is in the VIN field.
        executingBarge();
    }
    /**
     * Bound to both scan rows by the view binding. Request code 1 (OCR) and request code 2
     * (barcode) decide which extra onActivityResult reads.
     */
    public void onViewClicked(View view) {
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        Intent intent=null;
        switch (view.getId()) {
            case R.id.ll_ocr_scan:
                intent = new Intent(IngTaskActivity.this, SmartvisionCameraActivity.class);
                // 识别截图的保存路径
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "general");
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_vin_scan:
                Intent intentsm = new Intent(IngTaskActivity.this, BarCodeCamera.class);
                startActivityForResult(intentsm, 2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan leaves the VIN field, and so the list, unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The recognised VIN goes into the VIN field, whose watcher reloads the list.
        String vin = Tools.confrimVin(data.getStringExtra(requestCode == 1 ? "RecogResult" : "BarString"));
        // When confrimVin rejects the scanned text, the field is not touched and no reload
        // happens.
        if (isNull(vin)) {
            ToastUtil.showToast("未识别出正确格式的VIN码");
        } else {
            tvVin.setText(vin);
        }
    }
    /**
     * Builds the query from stored ids, paging and the VIN, then appends the returned rows.
     * Callers must clear list and set pageNum to 1 first when they want a fresh list.
     */
    private void executingBarge(){
        disPlayProgress("请稍后...");
        Map<String, Object> map = new HashMap<>();
        // The stored value is turned into a string and then parsed. When nothing is stored, the
        // default 0 is sent; a non-numeric stored value would throw here.
        map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("type","1");
        // Upper-casing lets a typed "abc" query as "ABC".
        map.put("vin", tvVin.getText().toString().toUpperCase());
        Observable<ResponseBody> observable =
                ApiClient.getInstence().API().executingBarge(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                Gson gson = new GsonBuilder().create();
                IngTaskBean ingTaskBean = gson.fromJson(result, IngTaskBean.class);
                smartRefreshLayout.finishRefresh();
                // Example: with pageSize 10, a page of 7 rows ends paging, while a page of exactly
                // 10 keeps load-more on. An empty page, such as a load-more after exactly 20 rows,
                // also ends paging and shows a toast.
                if (ingTaskBean!=null&&ingTaskBean.getRows().size()!=0) {
                    list.addAll(ingTaskBean.getRows());
                    ingTaskAdapter.notifyDataSetChanged();
                    if (ingTaskBean.getRows().size() < pageSize) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefreshLayout.finishLoadMore();
                    }
                    dismissDialog();
                }else {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    ToastUtil.showToast("未查询到执行中的数据");}
            }

            @Override
            public void onFailure(String msg) {
                dismissDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                ToastUtil.showToast(msg);
            }

            @Override
            public void onFinish() {
                dismissDialog();
            }
        });
    }

    /**
     * Sends the row id and that row's remarkBin. On success the row is removed locally instead of
     * reloading, so position must still point at the same row when the response arrives.
     */
    private void bargeEnd(int id, int position) {
        disPlayProgress("请稍后...");
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        map.put("remarkBin",list.get(position).getRemarkBin());
        Observable<ResponseBody> observable =
                ApiClient.getInstence().API().bargeEnd(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast("任务结束成功",true);
                list.remove(position);
                ingTaskAdapter.notifyDataSetChanged();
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
     * Sends only the id; on success it removes the row and shows the same message as bargeEnd.
     */
    private void bargeSplit(int id,int position) {
        disPlayProgress("请稍后...");
        Map<String, Integer> map = new HashMap<>();
        map.put("id", id);
        Observable<ResponseBody> observable =
                ApiClient.getInstence().API().bargeSplit(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast("任务结束成功",true);
                list.remove(position);
                ingTaskAdapter.notifyDataSetChanged();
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
     * Type codes in the first group end the task at once. Codes in the second group offer the
     * end-or-split popup only when the row's isPid is "Y". Any other type does nothing.
     */
    ConfrimClickListenner confrimClickListenner = new ConfrimClickListenner() {
        @Override
        public void confrim(int pos,String type ) {
            switch (type){
                case "03":
                case "04":
                case "05":
                case "06":
                case "11":
                case "12":
                case "13":
                    bargeEnd(list.get(pos).getId(), pos);
                    break;
                case "01":
                case "02":
                case "10":
                    // The null check comes first so rows without isPid fall through to a plain
                    // end.
                    if (list.get(pos).getIsPid() != null && list.get(pos).getIsPid().equals("Y")){
                        showChoose(list.get(pos).getId(), list.get(pos).getDestBin(), pos);
                    }else {
                        bargeEnd(list.get(pos).getId(), pos);
                    }
                    break;
            }

        }
    };
    /**
     * pos is an index into list, and type is the row's task type code as matched in confrim.
     */
    public interface ConfrimClickListenner {

        void confrim(int pos, String type);
    }

    /**
     * Created once on first use and reused on later calls.
     */
    PopupWindow popupWindowChoose;
    View popViewChoose;

    /**
     * The first radio is labelled with destBin and leads to bargeEnd; the second leads to
     * bargeSplit. The window is dimmed while the popup shows.
     */
    public void showChoose(int id, String destBin, int position) {
        if (popViewChoose == null) {
            popViewChoose = LinearLayout.inflate(this, R.layout.pop_choose, null);
        }
        if (popupWindowChoose == null) {
            popupWindowChoose = new PopupWindow(popViewChoose, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            popupWindowChoose.setContentView(popViewChoose);
        }
        popupWindowChoose.setOutsideTouchable(false);
        popupWindowChoose.setFocusable(true);
        TextView tvSave = popViewChoose.findViewById(R.id.tv_pop_sava);
        RadioButton first = popViewChoose.findViewById(R.id.first_radio);
        RadioButton second = popViewChoose.findViewById(R.id.second_radio);
        first.setText(destBin);
        // Set again on each call so that the click uses this call's id and position, not those of
        // an earlier row.
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save with nothing selected only shows a toast and keeps the popup open.
                if (!first.isChecked() && !second.isChecked()) {
                    ToastUtil.showToast("请选择");
                    return;
                }
                // Dismissing also runs the dismiss listener, which restores full window opacity
                // before the request starts.
                popupWindowChoose.dismiss();
                if (second.isChecked()) {
                    bargeSplit(id, position);
                } else {
                    bargeEnd(id, position);
                }
            }
        });
        //设置添加屏幕的背景透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = (float) 0.5;
        getWindow().setAttributes(lp);
        // Covers every way the popup closes, so the 0.5 dim never outlives it.
        popupWindowChoose.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = (float) 1;
            getWindow().setAttributes(lp1);
        });

        popupWindowChoose.showAtLocation(popViewChoose, Gravity.CENTER, 0, 0);
    }
}
