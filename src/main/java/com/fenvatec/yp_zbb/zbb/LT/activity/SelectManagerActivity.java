/*
 * Builds the statistics menu from the menu names passed in the intent. Each recognised name
 * becomes a MainBean row with a numeric menu type, and tapping a row opens the query screen for
 * that type. After the list is built, it fetches badge counts from the server and writes them into
 * the rows of types 1 and 2. The same type numbers drive both navigation and count placement, so
 * the three switch tables must stay in step.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenvatec.yp_zbb.zbb.LT.adapter.SelectManagerAdapter;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiCallback;
import com.fenvatec.yp_zbb.zbb.LT.api.ApiClient;
import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.mode.MainBean;
import com.fenvatec.yp_zbb.zbb.LT.utils.FastClickUtils;
import com.fenvatec.yp_zbb.zbb.LT.utils.ToastUtil;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.activity.yuyin_zhuan_wenzi.VtApp;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectManagerActivity extends BaseMvpActivity {
    private RecyclerView recyclerView;
    private List<MainBean> mainBeanList;
    private SelectManagerAdapter selectManagerAdapter;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_manager;
    }

    @Override
    protected void onView() {
        initActionBarView("统计查询");
        recyclerView = findViewById(R.id.recyclerview);
        // The extra is cast unchecked to a list of strings. A missing or empty list ends setup
        // early, with no adapter attached and no count request sent.
        List<String> childMenus = (List<String>) getIntent().getSerializableExtra("childMenus");
        if (null == childMenus || childMenus.size() == 0 ) {
            return;
        }
        mainBeanList = new ArrayList();
        // Names not in the switch are dropped without notice, and a name listed twice yields two
        // rows of the same type. Rows keep the order of the intent's list.
        for (String menu : childMenus) {
            switch (menu) {
                case "操作记录查询":
                    mainBeanList.add(new MainBean(0));
                    break;
                case "短驳异常数据":
                    mainBeanList.add(new MainBean(1));
                    break;
                case "备车情况表":
                    mainBeanList.add(new MainBean(2));
                    break;
            }
        }
        selectManagerAdapter = new SelectManagerAdapter(mainBeanList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SelectManagerActivity.this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(selectManagerAdapter);
        selectManagerAdapter.setOnItemClickListener((adapter1, view1, i) -> {
            // Taps that FastClickUtils reports as a too-quick repeat are ignored, so one double
            // tap does not start the same screen twice.
            if (FastClickUtils.isFastDoubleClick()) {
                return;
            }
            // Navigation goes by the menu type recorded for each row, wherever the row sits.
            switch (mainBeanList.get(i).getPermition()) {
                case 0:
                    startActivity(SelectOprationActivity.class);
                    break;
                case 1:
                    startActivity(SelectExceptionActivity.class);
                    break;
                case 2:
                    startActivity(SelectSpareCarActivity.class);
                    break;
            }
        });

        queryNotReadyDetail();
    }

    private void queryNotReadyDetail() {
        disPlayProgress("请稍后...");
        Map<String, Object> map = new HashMap<>();
        // Both ids come from preferences with default 0 and are parsed back to ints. This request
        // runs only after mainBeanList exists, since the early return above skips it.
        map.put("whId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("warehouseId", 0).toString()));
        map.put("centerId", Integer.parseInt(sharedPreferencesHelper.getSharedPreference("centerId", 0).toString()));
        map.put("type", "01");
        Observable<ResponseBody> observable = ApiClient.getInstence().API().dataCornerMarker(map, VtApp.token);
        post(observable, new ApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    // getInt throws JSONException if either key is missing or not numeric. The
                    // catch then leaves every row on its previous count and skips the redraw.
                    int shortBargeExceptionCount = jsonObject.getInt("shortBargeExceptionCount");
                    int readyCarSituationCount = jsonObject.getInt("readyCarSituationCount");
                    // Counts are written to the rows whose menu type matches, wherever they sit.
                    for (MainBean bean : mainBeanList) {
                        if (bean.getPermition() == 1) {
                            bean.setCount(shortBargeExceptionCount);
                        } else if (bean.getPermition() == 2) {
                            bean.setCount(readyCarSituationCount);
                        }
                    }
                    // One notify after the loop redraws all the badges together.
                    selectManagerAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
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
}
