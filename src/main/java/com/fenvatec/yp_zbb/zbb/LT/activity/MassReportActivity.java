/*
 * Screen whose fields are injected by the matching view binding and whose four buttons share one
 * click handler. The two scan buttons open ScanActivity with request codes 1 and 2, and the two
 * save buttons show a toast and close the screen. When a scan returns RESULT_OK, onActivityResult
 * fills the VIN field with fixed text and reveals the info block.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.utils.FastClickUtils;
import com.fenvatec.yp_zbb.zbb.LT.utils.ToastUtil;
import com.fenvatec.yp_zbb.zbb.LT.wiget.ActionBarView;
import com.fenvatec.yp_zbb.zbb.R;

public class MassReportActivity extends BaseMvpActivity {
    @BindView(R.id.action_bar)
    ActionBarView actionBar;
    @BindView(R.id.tv_vin)
    EditText tvVin;
    @BindView(R.id.tv_orc_scan)
    TextView tvOrcScan;
    @BindView(R.id.tv_vin_scan)
    TextView tvVinScan;
    @BindView(R.id.tv_content_vin)
    TextView tvContentVin;
    @BindView(R.id.tv_content_car_type)
    TextView tvContentCarType;
    @BindView(R.id.tv_content_task_type)
    TextView tvContentTaskType;
    @BindView(R.id.tv_content_store)
    TextView tvContentStore;
    @BindView(R.id.tv_content_src)
    TextView tvContentSrc;
    @BindView(R.id.tv_content_end)
    TextView tvContentEnd;
    @BindView(R.id.tv_sava_back)
    TextView tvSavaBack;
    @BindView(R.id.tv_sava)
    TextView tvSava;
    @BindView(R.id.info_vin)
    LinearLayout infoVin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mass_report;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is supplied for this screen.
        return null;
    }

    @Override
    protected void onView() {
        // Sets the action bar title from the given string.
        initActionBarView("质损录入");
    }

    @OnClick({R.id.tv_orc_scan, R.id.tv_vin_scan, R.id.tv_sava_back, R.id.tv_sava})
    public void onViewClicked(View view) {
        // Ignores the click when FastClickUtils reports a fast repeat, on top of the debouncing
        // done by the binding's listeners.
        if (FastClickUtils.isFastDoubleClick())return;
        switch (view.getId()) {
            case R.id.tv_orc_scan:
                // Request codes 1 and 2 record which scan button started ScanActivity, so
                // onActivityResult can tell the two apart.
                startActivityForResult(ScanActivity.class, new Bundle(), 1);
                break;
            case R.id.tv_vin_scan:
                startActivityForResult(ScanActivity.class, new Bundle(), 2);
                break;
            case R.id.tv_sava_back:
                // Both save paths only show a toast and finish; neither stores the entered values
                // here.
                ToastUtil.showToast("质损保存成功",true);
                finish();
                break;
            case R.id.tv_sava:
                ToastUtil.showToast("质损录入成功",true);
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果（在界面上显示）
        if (requestCode == 1 && resultCode == RESULT_OK) {
            tvVin.setText("LSV123456789012345");
            infoVin.setVisibility(View.VISIBLE);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
        tvVin.setText("LSV123456789012345");
        infoVin.setVisibility(View.VISIBLE);
        }
    }
}
