/*
 * Drives a Canopy entry screen where three scan buttons open ScanActivity for a result. A
 * successful return fills the VIN field and reveals the VIN info block. Clicks arrive through
 * CanopyActivity_ViewBinding.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.utils.FastClickUtils;
import com.fenvatec.yp_zbb.zbb.LT.wiget.ActionBarView;
import com.fenvatec.yp_zbb.zbb.R;

public class CanopyActivity extends BaseMvpActivity {


    TextView tvOrcScan;
    TextView tvVinScan;
    TextView tvContentVin;
    TextView tvContentStore;
    TextView tvContentSrc;
    TextView tvContentEnd;
    TextView tvContentCarType;
    TextView tvContentTaskType;
    TextView tvSecondScan;
    ActionBarView actionBar;
    EditText tvVin;
    LinearLayout infoVin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_canopy;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onView() {
        initActionBarView("Canopy录入");
    }

    public void onViewClicked(View view) {
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        // The OCR scan uses request code 1, while VIN scan and second confirmation share code 2;
        // the info block and the VIN field take no action.
        switch (id) {
            case R.id.tv_orc_scan://OCR扫描
                startActivityForResult(ScanActivity.class, new Bundle(), 1);
                break;
            case R.id.info_vin:
                break;
            case R.id.tv_vin_scan://vin码扫描
            case R.id.tv_second_scan://二次确认
                startActivityForResult(ScanActivity.class, new Bundle(), 2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both request codes do the same thing and read nothing from the returned intent: the
        // field gets a fixed VIN string. A cancelled result or any other code leaves the screen
        // unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            tvVin.setText("LSV123456789012345");
            infoVin.setVisibility(View.VISIBLE);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            tvVin.setText("LSV123456789012345");
            infoVin.setVisibility(View.VISIBLE);
        }
    }
}
